/*
 * Packs a two-letter language code into a fixed bit width and back.
 */
package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.errors.EncodingError

/**
 * Two letters, each as its distance from 'A' in half the bits.
 */
class LangEncoder {
    companion object {
        fun encode(value: String, numBits: Int): String {
            val lang = value.uppercase()
            if (!lang.matches(Regex("[A-Z]{2}"))) throw EncodingError("invalid language code: $value")
            // With 12 bits each letter gets 6: for EN, E is 4 and N is 13, giving 000100001101.
            return lang.map { IntEncoder.encode(it - 'A', numBits / 2) }.joinToString("")
        }

        fun decode(value: String, numBits: Int): String =
            value.chunked(numBits / 2).map { 'A' + IntEncoder.decode(it, numBits / 2) }.joinToString("")
    }
}
