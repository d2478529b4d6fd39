package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Colors as hex strings; primary is the base from which the UI shades its accents.
 */
@Serializable
data class UCCustomizationColor(
    val primary: String,
    val text: String,
    val layerBackground: String,
    val acceptAllButton: UCCustomizationColorButton,
    val denyAllButton: UCCustomizationColorButton,
    val saveButton: UCCustomizationColorButton,
    val toggles: UCCustomizationColorToggles,
)
