/*
 * Wraps an in-memory bitmap as a parcelable image source.
 */
package com.usercentrics.sdk

import android.graphics.Bitmap
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageResBitmap(val bitmap: Bitmap): ImageRes(), Parcelable
