/*
 * Wraps an Android drawable resource id as a parcelable image source.
 */
package com.usercentrics.sdk

import android.os.Parcelable

import androidx.annotation.DrawableRes

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageResDrawable(@DrawableRes val drawableResId: Int): ImageRes(), Parcelable
