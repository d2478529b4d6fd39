/*
 * Button info with a required label and an optional link and device storage list, both defaulting
 * to null.
 */
package com.usercentrics.sdk.models.settings

data class UCStorageInformationButtonInfo(
    val label: String,
    val url: String? = null,
    val deviceStorage: List<UCDeviceStorageContent>? = null
)
