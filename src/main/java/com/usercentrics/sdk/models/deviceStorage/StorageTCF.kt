/*
 * Serializable record holding a TC string with its list of disclosed vendor IDs.
 */
package com.usercentrics.sdk.models.deviceStorage

import kotlinx.serialization.Serializable

@Serializable
data class StorageTCF(
    val tcString: String,
    val vendorsDisclosed: List<Int>
)
