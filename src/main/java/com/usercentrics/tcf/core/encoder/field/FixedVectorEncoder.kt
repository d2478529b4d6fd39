package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.model.Vector

/**
 * One bit per id from 1 to numBits; ids above numBits are not written.
 */
class FixedVectorEncoder {
    companion object {
        /**
         * Ids above numBits are dropped: id 5 in a 4-bit vector is lost.
         */
        fun encode(value: Vector, numBits: Int): String =
            (1..numBits).joinToString("") { BooleanEncoder.encode(value.has(it)) }

        fun decode(value: String, numBits: Int): Vector = Vector().apply {
            // Only '1' bits set ids, position 0 becoming id 1; any other character throws.
            value.take(numBits).forEachIndexed { index, bit -> if (BooleanEncoder.decode(bit.toString())) set(index + 1) }
        }
    }
}
