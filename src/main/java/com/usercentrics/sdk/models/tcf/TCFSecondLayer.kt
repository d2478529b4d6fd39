/*
 * Holds the second layer's text, overlay flag, hide/show flags and TCFTabs labels as one
 * serializable model.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFSecondLayer(
    val description: String,
    val isOverlayEnabled: Boolean,
    val title: String,
    val hideButtonDeny: Boolean,
    val hideLegitimateInterestToggles: Boolean,
    val hideToggles: Boolean,
    val showToggleAllVendors: Boolean,
    val tabs: TCFTabs,
) {
    /**
     * Getter-only alias of description; with no backing field, it is left out of serialization.
     */
    val tcfSecondLayerDescription: String
        get() = description
}
