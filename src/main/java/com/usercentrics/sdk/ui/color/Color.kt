package com.usercentrics.sdk.ui.color

/**
 * An RGB color with channels from 0 to 255.
 */
internal data class Color(val red: Int, val green: Int, val blue: Int) {

    /** Lower-case "#rrggbb". */
    fun toHex(): String = "#%02x%02x%02x".format(red, green, blue)

    companion object {
        /**
         * Reads "#rrggbb", "rrggbb" or the short "#rgb"; anything else throws
         * IllegalArgumentException.
         */
        fun fromHex(hex: String): Color {
            // The short form doubles each digit, so "#abc" reads as "aabbcc".
            val digits = hex.removePrefix("#").let { if (it.length == 3) it.map { c -> "$c$c" }.joinToString("") else it }
            require(digits.length == 6) { "Invalid hex color: $hex" }
            val value = digits.toInt(16)
            // For example, 0x336699 gives red 51, green 102 and blue 153.
            return Color(value shr 16 and 0xff, value shr 8 and 0xff, value and 0xff)
        }
    }
}
