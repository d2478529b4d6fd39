/*
 * Holds the TCF first layer's text and display flags as a kotlinx.serialization data class, plus a
 * getter that returns the same description value.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import kotlinx.serialization.Serializable

/**
 * The alias getter has no backing field, so it is not serialized and adds no key.
 */
@Serializable
data class TCFFirstLayer(
    val appLayerNoteResurface: String,
    val description: TCFFirstLayerDescription,
    val disclaimer: TCFFirstLayerDisclaimer,
    val hideNonIabPurposes: Boolean,
    val hideButtonDeny: Boolean,
    val hideToggles: Boolean,
    val isOverlayEnabled: Boolean,
    val showDescriptions: Boolean,
    val title: String,
    val logoPosition: UCLogoPosition
) {
    // Alias of description
    val tcfFirstLayerDescription: TCFFirstLayerDescription
        get() = description
}
