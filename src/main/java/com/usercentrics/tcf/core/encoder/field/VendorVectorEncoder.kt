/*
 * Encodes a vendor vector as MaxVendorId followed by one of two bodies, and decodes it from a
 * shared BitReader. The range helpers are also used by PurposeRestrictionVectorEncoder.
 */
package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.encoder.BitLength
import com.usercentrics.tcf.core.encoder.BitReader
import com.usercentrics.tcf.core.model.Vector

/**
 * MaxVendorId, IsRangeEncoding, then a bit field or range entries, whichever is shorter.
 */
class VendorVectorEncoder {
    companion object {
        fun encode(value: Vector): String {
            val bitField = value.joinToString("") { BooleanEncoder.encode(it.second) }
            // Example: ids 1 to 100, all set, give a 100-bit field but a single range of
            // 12+1+16+16 = 45 bits, so ranges are written.
            val ranges = encodeRanges(value.filter { it.second }.map { it.first })
            return IntEncoder.encode(value.maxId, BitLength.maxId) +
                if (ranges.length < bitField.length) "1$ranges" else "0$bitField"
        }

        internal fun decode(reader: BitReader): Vector {
            val maxId = IntEncoder.decode(reader.read(BitLength.maxId), BitLength.maxId)
            return if (BooleanEncoder.decode(reader.read(1))) {
                Vector().apply { set(decodeRanges(reader)) }
            } else {
                // The bit field is exactly maxId bits long; with maxId 0 it reads nothing.
                FixedVectorEncoder.decode(reader.read(maxId), maxId)
            }
        }

        /**
         * NumEntries, then per run of consecutive ids IsARange and the start (and end) id.
         */
        internal fun encodeRanges(ids: List<Int>): String {
            val ranges = mutableListOf<IntRange>()
            // Sorting lets a run grow only when the next id is last + 1; a duplicate id starts a
            // new single-id entry.
            ids.sorted().forEach { id ->
                val last = ranges.lastOrNull()
                if (last != null && last.last == id - 1) ranges[ranges.size - 1] = last.first..id else ranges.add(id..id)
            }
            return IntEncoder.encode(ranges.size, BitLength.numEntries) + ranges.joinToString("") {
                if (it.first == it.last) "0" + IntEncoder.encode(it.first, BitLength.vendorId)
                else "1" + IntEncoder.encode(it.first, BitLength.vendorId) + IntEncoder.encode(it.last, BitLength.vendorId)
            }
        }

        /**
         * A range whose end is below its start gives an empty range and adds no ids.
         */
        internal fun decodeRanges(reader: BitReader): List<Int> =
            (1..IntEncoder.decode(reader.read(BitLength.numEntries), BitLength.numEntries)).flatMap {
                val isRange = BooleanEncoder.decode(reader.read(1))
                val start = IntEncoder.decode(reader.read(BitLength.vendorId), BitLength.vendorId)
                if (isRange) (start..IntEncoder.decode(reader.read(BitLength.vendorId), BitLength.vendorId)).toList() else listOf(start)
            }
    }
}
