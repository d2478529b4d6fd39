/*
 * Parcelable title with a list of content lines; @Parcelize generates the Parcel write and read
 * code.
 */
package com.usercentrics.sdk.models.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UCDeviceStorageContent constructor(
    val title: String,
    val content: List<String>
) : Parcelable
