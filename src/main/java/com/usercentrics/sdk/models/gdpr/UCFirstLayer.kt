/*
 * Serializable display settings for a first layer, including flags that hide its deny button and
 * language switch.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
data class UCFirstLayer(
    val layerDescription: UCFirstLayerDescription,
    val isOverlayEnabled: Boolean,
    val title: String,
    val hideButtonDeny: Boolean,
    val hideLanguageSwitch: Boolean,
    val logoPosition: UCLogoPosition
)
