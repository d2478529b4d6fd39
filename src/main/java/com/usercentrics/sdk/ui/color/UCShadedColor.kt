/*
 * Serializable result of generateShadedColor, holding the base hex color and its three
 * white-blended shades.
 */
package com.usercentrics.sdk.ui.color

import kotlinx.serialization.Serializable

@Serializable
data class UCShadedColor(
    val color100: String,
    val color80: String,
    val color16: String,
    val color2: String,
)
