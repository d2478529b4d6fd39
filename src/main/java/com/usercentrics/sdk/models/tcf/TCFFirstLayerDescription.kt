/*
 * Serializable first-layer description texts; only default is non-null.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
public data class TCFFirstLayerDescription(
    val additionalInfo: String?,
    val default: String,
    val resurfaceNote: String?
) {
    /**
     * Has no backing field, so it is not serialized and always matches default.
     */
    val defaultDescription: String
        get() = default
}
