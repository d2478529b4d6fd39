/*
 * Holds the bit width of each TC string field. SegmentEncoder and the field encoders take their
 * widths from here, so encode and decode stay in step. Changing a width changes the wire format
 * for both directions.
 */
package com.usercentrics.tcf.core.encoder

/**
 * Field widths in bits, from the IAB TCF v2.0 TC string format.
 */
internal object BitLength {
    const val version = 6
    const val created = 36
    const val lastUpdated = 36
    const val cmpId = 12
    const val cmpVersion = 12
    const val consentScreen = 6
    const val consentLanguage = 12
    const val vendorListVersion = 12
    const val policyVersion = 6
    const val specialFeatureOptins = 12
    const val purposeConsents = 24
    const val purposeLegitimateInterests = 24
    const val publisherCountryCode = 12
    const val maxId = 16
    const val numEntries = 12
    const val vendorId = 16
    const val numRestrictions = 12
    const val purposeId = 6
    const val restrictionType = 2
    const val segmentType = 3
    const val publisherConsents = 24
    const val publisherLegitimateInterests = 24
    const val numCustomPurposes = 6
}
