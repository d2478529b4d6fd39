package com.usercentrics.tcf.core.encoder

import com.usercentrics.tcf.core.errors.DecodingError

/**
 * Reads a string of '0' and '1' from left to right.
 */
internal class BitReader(private val bits: String) {
    private var position = 0

    fun read(numBits: Int): String {
        // A read past the end throws instead of returning a short substring, so truncated input
        // fails as DecodingError.
        if (position + numBits > bits.length) throw DecodingError("TC string ends before its fields do")
        return bits.substring(position, position + numBits).also { position += numBits }
    }
}
