package com.usercentrics.sdk.services.tcf.interfaces

/**
 * The user's TCF choices; items left out, and null values, keep what the TC string holds.
 */
data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>? = null,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>? = null,
    val vendors: List<TCFUserDecisionOnVendor>? = null
)

data class TCFUserDecisionOnPurpose(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)

data class TCFUserDecisionOnSpecialFeature(val id: Int, val consent: Boolean?)

data class TCFUserDecisionOnVendor(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
