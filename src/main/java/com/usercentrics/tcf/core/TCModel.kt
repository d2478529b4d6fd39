package com.usercentrics.tcf.core

import com.usercentrics.tcf.core.errors.TCModelError
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.Vector
import com.usercentrics.tcf.core.time.TCFDateTimeProvider

/**
 * The values that a TC string (IAB TCF v2.0) carries. The ids and versions held as StringOrNumber
 * take a number or a numeric string and keep it as a number; anything else, or a negative number,
 * is refused with TCModelError. Dates are epoch milliseconds.
 */
class TCModel(gvl: GVL? = null) {
    /**
     * encode refuses any version other than 2.
     */
    var version: Int = 2
    var created: Long? = null
    var lastUpdated: Long? = null
    var cmpId: StringOrNumber = StringOrNumber.Int(0)
        set(value) { field = checked("cmpId", value) }
    var cmpVersion: StringOrNumber = StringOrNumber.Int(0)
        set(value) { field = checked("cmpVersion", value) }
    var consentScreen: Int = 0
    /**
     * Replaced by the GVL's language whenever a GVL is set.
     */
    var consentLanguage: String = "EN"
    var vendorListVersion: StringOrNumber = StringOrNumber.Int(0)
        set(value) { field = checked("vendorListVersion", value) }
    var policyVersion: StringOrNumber = StringOrNumber.Int(2)
        set(value) { field = checked("policyVersion", value) }
    var isServiceSpecific: Boolean = false
        /**
         * Changed only through setIsServiceSpecific.
         */
        private set
    var useNonStandardStacks: Boolean = false
    var purposeOneTreatment: Boolean = false
    var publisherCountryCode: String = "AA"
    var specialFeatureOptins = Vector()
    var purposeConsents = Vector()
    var purposeLegitimateInterests = Vector()
    var vendorConsents = Vector()
    var vendorLegitimateInterests = Vector()
    var publisherRestrictions = PurposeRestrictionVector()
    var vendorsDisclosed = Vector()
    var vendorsAllowed = Vector()
    var publisherConsents = Vector()
    var publisherLegitimateInterests = Vector()
    var publisherCustomConsents = Vector()
    var publisherCustomLegitimateInterests = Vector()

    /**
     * At least the highest id set in either custom purpose vector.
     */
    var numCustomPurposes: Int = 0
        get() = maxOf(field, publisherCustomConsents.maxId, publisherCustomLegitimateInterests.maxId)

    /**
     * A GVL hands the model its vendor list version, policy version and language when they are known.
     */
    var gvl: GVL? = null
        set(value) {
            field = value
            // A GVL that does not know a version leaves the current value in place.
            value?.vendorListVersion?.let { vendorListVersion = StringOrNumber.Int(it) }
            value?.tcfPolicyVersion?.let { policyVersion = StringOrNumber.Int(it) }
            value?.let { consentLanguage = it.language }
        }

    init {
        // Goes through the setter, so a GVL given to the constructor applies its values too.
        this.gvl = gvl
    }

    fun setIsServiceSpecific(isServiceSpecific: Boolean) {
        this.isServiceSpecific = isServiceSpecific
    }

    /**
     * Sets created and lastUpdated to the start of the current UTC day, as the TCF policy asks.
     */
    fun updated() {
        val now = TCFDateTimeProvider.provide().now()
        // For example, now = 1,000,000,000,000 gives created = 999,993,600,000, which drops the
        // 6,400,000 ms since midnight.
        created = now - now % DAY_MILLIS
        lastUpdated = created
    }

    private fun checked(fieldName: String, value: StringOrNumber): StringOrNumber.Int {
        val number = value.toIntOrNull()
        // "12" becomes 12, while "x" or -1 throws.
        if (number == null || number < 0) throw TCModelError(fieldName, value)
        return StringOrNumber.Int(number)
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
