/*
 * Writes non-negative numbers as fixed-width binary, most significant bit first, and reads them
 * back.
 */
package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.errors.EncodingError

class IntEncoder {
    companion object {
        fun encode(value: Long, numBits: Int): String {
            val bits = java.lang.Long.toBinaryString(value)
            // Example: 5 in 6 bits is 101 padded to 000101; 64 needs 7 bits, so it throws.
            if (value < 0 || bits.length > numBits) throw EncodingError("$value does not fit in $numBits bits")
            return bits.padStart(numBits, '0')
        }

        fun encode(value: Int, numBits: Int): String = encode(value.toLong(), numBits)

        fun decode(value: String, numBits: Int): Int {
            if (value.length != numBits) throw DecodingError("invalid bit length for an int of $numBits bits")
            return value.toInt(2)
        }
    }
}
