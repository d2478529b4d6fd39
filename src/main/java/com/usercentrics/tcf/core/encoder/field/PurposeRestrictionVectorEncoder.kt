/*
 * Writes publisher restrictions as a count, then, per restriction, its purpose id, 2-bit type and
 * vendor ranges. It reads the same layout back from a shared BitReader.
 */
package com.usercentrics.tcf.core.encoder.field

import com.usercentrics.tcf.core.encoder.BitLength
import com.usercentrics.tcf.core.encoder.BitReader
import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.model.PurposeRestriction
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.RestrictionType

/**
 * NumPubRestrictions, then per restriction PurposeId, RestrictionType and its vendors as range entries.
 */
class PurposeRestrictionVectorEncoder {
    companion object {
        fun encode(value: PurposeRestrictionVector): String {
            // getRestrictions returns only restrictions holding at least one vendor, so empty ones
            // are neither counted nor written.
            val restrictions = value.getRestrictions()
            return IntEncoder.encode(restrictions.size, BitLength.numRestrictions) + restrictions.joinToString("") {
                IntEncoder.encode(it.purposeId, BitLength.purposeId) +
                    IntEncoder.encode(it.restrictionType.value, BitLength.restrictionType) +
                    VendorVectorEncoder.encodeRanges(value.getVendors(it))
            }
        }

        /**
         * Each decoded vendor goes through add, which removes it from other types of the same
         * purpose. So if a vendor appears under two types of one purpose, the entry read later
         * wins.
         */
        internal fun decode(reader: BitReader): PurposeRestrictionVector = PurposeRestrictionVector().apply {
            repeat(IntEncoder.decode(reader.read(BitLength.numRestrictions), BitLength.numRestrictions)) {
                val purposeId = IntEncoder.decode(reader.read(BitLength.purposeId), BitLength.purposeId)
                val typeValue = IntEncoder.decode(reader.read(BitLength.restrictionType), BitLength.restrictionType)
                // The 2-bit value 3 matches no RestrictionType and throws.
                val type = RestrictionType.values().firstOrNull { it.value == typeValue }
                    ?: throw DecodingError("invalid restriction type $typeValue")
                VendorVectorEncoder.decodeRanges(reader).forEach { add(it, PurposeRestriction(purposeId, type)) }
            }
        }
    }
}
