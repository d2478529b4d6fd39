/*
 * Holds the same four hex strings as UCShadedColor, with internal visibility.
 */
package com.usercentrics.sdk.ui.color

internal data class ShadedColor(
    val color100: String,
    val color80: String,
    val color16: String,
    val color2: String,
)
