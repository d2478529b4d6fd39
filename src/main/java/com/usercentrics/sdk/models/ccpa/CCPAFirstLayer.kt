/*
 * Holds CCPA first-layer settings: description, title, variant and two flags, all required when
 * decoded, as none has a default.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCFirstLayerDescription
import kotlinx.serialization.Serializable

@Serializable
data class CCPAFirstLayer(
    val layerDescription: UCFirstLayerDescription,
    val isOverlayEnabled: Boolean,
    val title: String,
    val variant: CCPAFirstLayerVariant,
    val hideLanguageSwitch: Boolean
)
