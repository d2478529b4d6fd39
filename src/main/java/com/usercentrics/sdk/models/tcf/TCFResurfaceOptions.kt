/*
 * Holds four serializable boolean flags, one per named trigger; the class is internal, so only
 * code in this module can use it.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
internal data class TCFResurfaceOptions(
    val onIABLegalBasisChanged: Boolean,
    val onVendorAdded: Boolean,
    val onPurposeChanged: Boolean,
    val onPeriodEnded: Boolean,
)
