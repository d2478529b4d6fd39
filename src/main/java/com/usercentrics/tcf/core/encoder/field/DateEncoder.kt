package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.errors.DecodingError

/**
 * Dates are epoch milliseconds in the model and epoch deciseconds in the TC string.
 */
class DateEncoder {
    companion object {
        /**
         * Integer division drops anything below a decisecond: 1234 ms encodes as 12 and decodes as
         * 1200.
         */
        fun encode(value: Long, numBits: Int): String = IntEncoder.encode(value / 100, numBits)

        fun decode(value: String, numBits: Int): Long {
            // A date is 36 bits, too wide for an Int, so it is parsed as a Long.
            if (value.length != numBits) throw DecodingError("invalid bit length for a date of $numBits bits")
            return value.toLong(2) * 100
        }
    }
}
