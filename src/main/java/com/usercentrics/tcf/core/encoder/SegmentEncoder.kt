/*
 * Encodes and decodes each TC string segment through one ordered list of Field pairs per segment.
 * A Field joins an encode lambda, which turns a model value into bits, with a decode lambda that
 * reads its own width from a shared BitReader and stores the value in the TCModel. encode joins
 * the fields, adds the 3-bit SegmentType before any segment but the core, and converts the bits
 * with Base64Url. decode walks the same list with one reader, so write order and read order come
 * from a single list.
 */
package com.usercentrics.tcf.core.encoder

import com.usercentrics.tcf.core.StringOrNumber
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.encoder.field.BooleanEncoder
import com.usercentrics.tcf.core.encoder.field.DateEncoder
import com.usercentrics.tcf.core.encoder.field.FieldEncoderMap
import com.usercentrics.tcf.core.encoder.field.FixedVectorEncoder
import com.usercentrics.tcf.core.encoder.field.IntEncoder
import com.usercentrics.tcf.core.encoder.field.LangEncoder
import com.usercentrics.tcf.core.encoder.field.PurposeRestrictionVectorEncoder
import com.usercentrics.tcf.core.encoder.field.VendorVectorEncoder
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.Segment
import com.usercentrics.tcf.core.model.Vector

/**
 * The fields of each segment in TC string order, each with the encoder FieldEncoderMap names.
 */
internal object SegmentEncoder {
    /**
     * decode is an extension on TCModel, so the setter lambdas can assign properties directly; the
     * reader's position is all that passes from one field to the next.
     */
    private class Field(val encode: (TCModel) -> String, val decode: TCModel.(BitReader) -> Unit)

    /**
     * Writes and reads exactly bits bits; IntEncoder throws EncodingError for a value that is
     * negative or too wide.
     */
    private fun IntEncoder.Companion.field(bits: Int, get: TCModel.() -> Int, set: TCModel.(Int) -> Unit) =
        Field({ encode(it.get(), bits) }, { set(decode(it.read(bits), bits)) })

    /**
     * Encoding needs toIntOrNull to give a number, since the !! throws otherwise; decoding always
     * stores a StringOrNumber.Int.
     */
    private fun IntEncoder.Companion.number(bits: Int, get: TCModel.() -> StringOrNumber, set: TCModel.(StringOrNumber) -> Unit) =
        field(bits, { get().toIntOrNull()!! }, { set(StringOrNumber.Int(it)) })

    /**
     * created and lastUpdated must be set before encoding, or the !! throws.
     */
    private fun DateEncoder.Companion.field(bits: Int, get: TCModel.() -> Long?, set: TCModel.(Long) -> Unit) =
        Field({ encode(it.get()!!, bits) }, { set(decode(it.read(bits), bits)) })

    private fun LangEncoder.Companion.field(bits: Int, get: TCModel.() -> String, set: TCModel.(String) -> Unit) =
        Field({ encode(it.get(), bits) }, { set(decode(it.read(bits), bits)) })

    private fun BooleanEncoder.Companion.field(get: TCModel.() -> Boolean, set: TCModel.(Boolean) -> Unit) =
        Field({ encode(it.get()) }, { set(decode(it.read(1))) })

    /**
     * The width is a lambda evaluated at call time, so the publisher custom vectors use the
     * numCustomPurposes value decoded just before them.
     */
    private fun FixedVectorEncoder.Companion.field(bits: TCModel.() -> Int, get: TCModel.() -> Vector, set: TCModel.(Vector) -> Unit) =
        Field({ encode(it.get(), it.bits()) }, { set(decode(it.read(bits()), bits())) })

    /**
     * Vendor vectors take their length from MaxVendorId and the range flag, so decode gets the
     * reader itself instead of a fixed slice.
     */
    private fun VendorVectorEncoder.Companion.field(get: TCModel.() -> Vector, set: TCModel.(Vector) -> Unit) =
        Field({ encode(it.get()) }, { set(decode(it)) })

    private fun PurposeRestrictionVectorEncoder.Companion.field(
        get: TCModel.() -> PurposeRestrictionVector,
        set: TCModel.(PurposeRestrictionVector) -> Unit
    ) = Field({ encode(it.get()) }, { set(decode(it)) })

    /**
     * Inside with(FieldEncoderMap), each encoder entry is one of the companions above, and its
     * type picks which field or number overload builds the Field.
     */
    private val sequence: Map<Segment, List<Field>> = with(FieldEncoderMap) {
        // List order is wire order: moving or inserting an entry shifts every later field, for
        // both encode and decode.
        mapOf(
            Segment.CORE to listOf(
                versionEncoder.field(BitLength.version, { version }, { version = it }),
                createdEncoder.field(BitLength.created, { created }, { created = it }),
                lastUpdatedEncoder.field(BitLength.lastUpdated, { lastUpdated }, { lastUpdated = it }),
                cmpIdEncoder.number(BitLength.cmpId, { cmpId }, { cmpId = it }),
                cmpVersionEncoder.number(BitLength.cmpVersion, { cmpVersion }, { cmpVersion = it }),
                consentScreenEncoder.field(BitLength.consentScreen, { consentScreen }, { consentScreen = it }),
                consentLanguageEncoder.field(BitLength.consentLanguage, { consentLanguage }, { consentLanguage = it }),
                vendorListVersionEncoder.number(BitLength.vendorListVersion, { vendorListVersion }, { vendorListVersion = it }),
                policyVersionEncoder.number(BitLength.policyVersion, { policyVersion }, { policyVersion = it }),
                isServiceSpecificEncoder.field({ isServiceSpecific }, { setIsServiceSpecific(it) }),
                useNonStandardStacksEncoder.field({ useNonStandardStacks }, { useNonStandardStacks = it }),
                specialFeatureOptinsEncoder.field({ BitLength.specialFeatureOptins }, { specialFeatureOptins }, { specialFeatureOptins = it }),
                purposeConsentsEncoder.field({ BitLength.purposeConsents }, { purposeConsents }, { purposeConsents = it }),
                purposeLegitimateInterestsEncoder.field(
                    { BitLength.purposeLegitimateInterests }, { purposeLegitimateInterests }, { purposeLegitimateInterests = it }
                ),
                purposeOneTreatmentEncoder.field({ purposeOneTreatment }, { purposeOneTreatment = it }),
                publisherCountryCode.field(BitLength.publisherCountryCode, { publisherCountryCode }, { publisherCountryCode = it }),
                vendorConsentsEncoder.field({ vendorConsents }, { vendorConsents = it }),
                vendorLegitimateInterestsEncoder.field({ vendorLegitimateInterests }, { vendorLegitimateInterests = it }),
                publisherRestrictionsEncoder.field({ publisherRestrictions }, { publisherRestrictions = it })
            ),
            Segment.VENDORS_DISCLOSED to listOf(vendorsDisclosedEncoder.field({ vendorsDisclosed }, { vendorsDisclosed = it })),
            Segment.VENDORS_ALLOWED to listOf(vendorsAllowedEncoder.field({ vendorsAllowed }, { vendorsAllowed = it })),
            Segment.PUBLISHER_TC to listOf(
                publisherConsentsEncoder.field({ BitLength.publisherConsents }, { publisherConsents }, { publisherConsents = it }),
                publisherLegitimateInterestsEncoder.field(
                    { BitLength.publisherLegitimateInterests }, { publisherLegitimateInterests }, { publisherLegitimateInterests = it }
                ),
                // The custom vectors are read afresh, so that numCustomPurposes is the decoded count.
                numCustomPurposesEncoder.field(BitLength.numCustomPurposes, { numCustomPurposes }, {
                    // Example: a decoded count of 3 makes each of the next two fields read 3 bits,
                    // covering ids 1 to 3.
                    numCustomPurposes = it
                    publisherCustomConsents = Vector()
                    publisherCustomLegitimateInterests = Vector()
                }),
                publisherCustomConsentsEncoder.field({ numCustomPurposes }, { publisherCustomConsents }, { publisherCustomConsents = it }),
                publisherCustomLegitimateInterestsEncoder.field(
                    { numCustomPurposes }, { publisherCustomLegitimateInterests }, { publisherCustomLegitimateInterests = it }
                )
            )
        )
    }

    /**
     * The segment as base64url; every segment but the core starts with its SegmentType.
     */
    fun encode(model: TCModel, segment: Segment): String {
        // Example: PUBLISHER_TC has type 3, so its bits start with 011; the core gets no prefix.
        val type = if (segment == Segment.CORE) "" else FieldEncoderMap.segmentTypeEncoder.encode(segment.type, BitLength.segmentType)
        // All four Segment values have a list, so getValue always finds one.
        return Base64Url.encode(type + sequence.getValue(segment).joinToString("") { it.encode(model) })
    }

    /**
     * Takes bits already decoded from base64url and fills model in place. If the bits run out,
     * BitReader throws DecodingError, and the fields read before that point are already set.
     */
    fun decode(bits: String, model: TCModel, segment: Segment) {
        val reader = BitReader(bits)
        // The SegmentType bits are read and dropped; the segment argument decides which field list
        // follows.
        if (segment != Segment.CORE) reader.read(BitLength.segmentType)
        // Calls each stored decode lambda with model as its receiver.
        sequence.getValue(segment).forEach { model.(it.decode)(reader) }
    }
}
