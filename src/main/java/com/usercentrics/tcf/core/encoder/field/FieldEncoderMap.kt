/*
 * Maps each TC string field name to the encoder companion that writes and reads it, all held in
 * one companion object, so they behave as shared static state. Every field has a mutable var and a
 * read-only getter with the Encoder suffix that returns whatever that var holds at the moment of
 * the call. Several fields point at the same encoder object, so one encoder handles every field of
 * its kind.
 */
package com.usercentrics.tcf.core.encoder.field

/**
 * The class has no instance members, so callers reach the encoders through FieldEncoderMap's
 * companion rather than an instance.
 */
class FieldEncoderMap {

    companion object {
        // Encoder used for each TC string field; several fields share the same encoder
        var version: IntEncoder.Companion = IntEncoder
        /**
         * Both timestamps share DateEncoder.
         */
        var created: DateEncoder.Companion = DateEncoder
        var lastUpdated: DateEncoder.Companion = DateEncoder
        var cmpId: IntEncoder.Companion = IntEncoder
        var cmpVersion: IntEncoder.Companion = IntEncoder
        var consentScreen: IntEncoder.Companion = IntEncoder
        /**
         * LangEncoder serves both the consent language and the publisher country code below, so
         * any change to its bit layout affects both fields.
         */
        var consentLanguage: LangEncoder.Companion = LangEncoder
        var vendorListVersion: IntEncoder.Companion = IntEncoder
        var policyVersion: IntEncoder.Companion = IntEncoder
        /**
         * The flag fields here and at purposeOneTreatment all share BooleanEncoder.
         */
        var isServiceSpecific: BooleanEncoder.Companion = BooleanEncoder
        var useNonStandardStacks: BooleanEncoder.Companion = BooleanEncoder
        /**
         * The special feature, purpose and publisher bit fields all use FixedVectorEncoder.
         */
        var specialFeatureOptins: FixedVectorEncoder.Companion = FixedVectorEncoder
        var purposeConsents: FixedVectorEncoder.Companion = FixedVectorEncoder
        var purposeLegitimateInterests: FixedVectorEncoder.Companion = FixedVectorEncoder
        var purposeOneTreatment: BooleanEncoder.Companion = BooleanEncoder
        var publisherCountryCode: LangEncoder.Companion = LangEncoder
        /**
         * The four vendor lists (consents, legitimate interests, disclosed, allowed) share
         * VendorVectorEncoder.
         */
        var vendorConsents: VendorVectorEncoder.Companion = VendorVectorEncoder
        var vendorLegitimateInterests: VendorVectorEncoder.Companion = VendorVectorEncoder
        /**
         * This is the only field whose encoder is PurposeRestrictionVectorEncoder.
         */
        var publisherRestrictions: PurposeRestrictionVectorEncoder.Companion = PurposeRestrictionVectorEncoder
        var segmentType: IntEncoder.Companion = IntEncoder
        var vendorsDisclosed: VendorVectorEncoder.Companion = VendorVectorEncoder
        var vendorsAllowed: VendorVectorEncoder.Companion = VendorVectorEncoder
        var publisherConsents: FixedVectorEncoder.Companion = FixedVectorEncoder
        var publisherLegitimateInterests: FixedVectorEncoder.Companion = FixedVectorEncoder
        /**
         * numCustomPurposes uses the plain IntEncoder like the version and ID fields.
         */
        var numCustomPurposes: IntEncoder.Companion = IntEncoder
        var publisherCustomConsents: FixedVectorEncoder.Companion = FixedVectorEncoder
        var publisherCustomLegitimateInterests: FixedVectorEncoder.Companion = FixedVectorEncoder

        /**
         * Each var is typed as a Kotlin object's own type, and objects cannot be subclassed, so
         * the only value it can ever hold is that same companion; the getter therefore always
         * returns it.
         */
        val versionEncoder: IntEncoder.Companion
            get() = version
        val createdEncoder: DateEncoder.Companion
            get() = created
        val lastUpdatedEncoder: DateEncoder.Companion
            get() = lastUpdated
        val cmpIdEncoder: IntEncoder.Companion
            get() = cmpId
        val cmpVersionEncoder: IntEncoder.Companion
            get() = cmpVersion
        val consentScreenEncoder: IntEncoder.Companion
            get() = consentScreen
        val consentLanguageEncoder: LangEncoder.Companion
            get() = consentLanguage
        val vendorListVersionEncoder: IntEncoder.Companion
            get() = vendorListVersion
        val policyVersionEncoder: IntEncoder.Companion
            get() = policyVersion
        /**
         * A Kotlin property whose name starts with "is" gets a JVM getter named after the property
         * itself, so this annotation makes Java callers see getIsServiceSpecificEncoder like the
         * other getters.
         */
        @get:JvmName("getIsServiceSpecificEncoder")
        val isServiceSpecificEncoder: BooleanEncoder.Companion
            get() = isServiceSpecific
        val useNonStandardStacksEncoder: BooleanEncoder.Companion
            get() = useNonStandardStacks
        val specialFeatureOptinsEncoder: FixedVectorEncoder.Companion
            get() = specialFeatureOptins
        val purposeConsentsEncoder: FixedVectorEncoder.Companion
            get() = purposeConsents
        val purposeLegitimateInterestsEncoder: FixedVectorEncoder.Companion
            get() = purposeLegitimateInterests
        val purposeOneTreatmentEncoder: BooleanEncoder.Companion
            get() = purposeOneTreatment
        val vendorConsentsEncoder: VendorVectorEncoder.Companion
            get() = vendorConsents
        val vendorLegitimateInterestsEncoder: VendorVectorEncoder.Companion
            get() = vendorLegitimateInterests
        val publisherRestrictionsEncoder: PurposeRestrictionVectorEncoder.Companion
            get() = publisherRestrictions
        val segmentTypeEncoder: IntEncoder.Companion
            get() = segmentType
        val vendorsDisclosedEncoder: VendorVectorEncoder.Companion
            get() = vendorsDisclosed
        val vendorsAllowedEncoder: VendorVectorEncoder.Companion
            get() = vendorsAllowed
        val publisherConsentsEncoder: FixedVectorEncoder.Companion
            get() = publisherConsents
        val publisherLegitimateInterestsEncoder: FixedVectorEncoder.Companion
            get() = publisherLegitimateInterests
        val numCustomPurposesEncoder: IntEncoder.Companion
            get() = numCustomPurposes
        val publisherCustomConsentsEncoder: FixedVectorEncoder.Companion
            get() = publisherCustomConsents
        /**
         * The last getter follows the same pattern, reading the custom legitimate interests var at
         * call time.
         */
        val publisherCustomLegitimateInterestsEncoder: FixedVectorEncoder.Companion
            get() = publisherCustomLegitimateInterests
    }
}
