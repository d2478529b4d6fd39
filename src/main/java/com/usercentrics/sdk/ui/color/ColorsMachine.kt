/*
 * Declares how a single hex color is turned into a set of shades.
 */
package com.usercentrics.sdk.ui.color

interface ColorsMachine {

    fun generateShadedColor(baseHexColor: String): UCShadedColor
}
