/*
 * Wraps an image URL string as a parcelable image source.
 */
package com.usercentrics.sdk

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageResUrl(val imageUrl: String): ImageRes(), Parcelable
