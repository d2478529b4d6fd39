package com.usercentrics.tcf.core.encoder

import com.usercentrics.tcf.core.errors.DecodingError
import java.util.Base64

/**
 * Turns a string of '0' and '1' into base64url without padding and back. The bits are filled up
 * with zeros to whole bytes, so a decoded string may end in up to 7 more zero bits.
 */
internal object Base64Url {
    fun encode(bits: String): String {
        // Rounds up to whole bytes: 13 bits become 16, with 3 zero bits added at the end.
        val padded = bits.padEnd((bits.length + 7) / 8 * 8, '0')
        val bytes = ByteArray(padded.length / 8) { padded.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    fun decode(str: String): String {
        val bytes = try {
            Base64.getUrlDecoder().decode(str)
        } catch (e: IllegalArgumentException) {
            throw DecodingError("invalid base64url string: ${e.message}")
        }
        // Masking with 0xFF keeps negative bytes to 8 bits, and padStart restores leading zeros,
        // so every byte gives exactly 8 characters.
        return bytes.joinToString("") { Integer.toBinaryString(it.toInt() and 0xFF).padStart(8, '0') }
    }
}
