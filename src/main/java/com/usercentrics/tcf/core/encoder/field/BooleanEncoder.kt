/*
 * Maps a flag to a single '0' or '1' and back, throwing DecodingError for any other string,
 * including longer ones.
 */
package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.errors.DecodingError

class BooleanEncoder {
    companion object {
        fun encode(value: Boolean): String = if (value) "1" else "0"

        fun decode(value: String): Boolean = when (value) {
            "1" -> true
            "0" -> false
            else -> throw DecodingError("invalid bit for a boolean: $value")
        }
    }
}
