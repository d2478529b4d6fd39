/*
 * Immutable serializable settings for a second layer: its text, title, tabs, variant and two
 * display flags.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCTabs
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any of the six is missing.
 */
@Serializable
data class CCPASecondLayer(
    val layerDescription: String,
    val hideLanguageSwitch: Boolean,
    val isOverlayEnabled: Boolean,
    val tabs: UCTabs,
    val title: String,
    val variant: CCPASecondLayerVariant
)
