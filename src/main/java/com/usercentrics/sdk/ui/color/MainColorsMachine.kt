/*
 * Parses a hex string into a color, keeps it as color100, and blends it toward white at weights
 * 0.8, 0.16 and 0.02 to fill the other three fields.
 */
package com.usercentrics.sdk.ui.color

import kotlin.math.floor

internal class MainColorsMachine : ColorsMachine {

    private val white = Color(255, 255, 255)

    override fun generateShadedColor(baseHexColor: String): UCShadedColor {
        val baseColor = Color.fromHex(baseHexColor)
        return UCShadedColor(
            color100 = baseColor.toHex(),
            color80 = shadedColorBy(baseColor, 0.8),
            color16 = shadedColorBy(baseColor, 0.16),
            color2 = shadedColorBy(baseColor, 0.02),
        )
    }

    // Blends the color with white, the percentage being the weight of the original color.
    private fun shadedColorBy(color: Color, percentage: Double): String {
        // Percentage is between 0.02 and 0.8
        val hundredPercent = secondColor
        // With both constants at 1.0, this works out to darkenColor equal to percentage, and
        // lightenColor is the remaining weight given to white.
        val darkenColor = (percentage * 2 - hundredPercent + firstColor) / 2
        val lightenColor = firstColor - darkenColor

        // Each channel is floored, so a channel of 0 at weight 0.02 gives floor(255 × 0.98) =
        // floor(249.9) = 249.
        val red = floor(color.red * darkenColor + white.red * lightenColor).toInt()
        val blue = floor(color.blue * darkenColor + white.blue * lightenColor).toInt()
        val green = floor(color.green * darkenColor + white.green * lightenColor).toInt()
        return Color(red, green, blue).toHex()
    }
}

private const val firstColor = 1.0
private const val secondColor = 1.0
