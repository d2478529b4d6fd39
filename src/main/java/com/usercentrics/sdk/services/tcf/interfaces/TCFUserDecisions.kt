package com.usercentrics.sdk.services.tcf.interfaces

/**
 * The user's TCF choices; items left out, and null values, keep what the TC string holds.
 */
data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>? = null,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>? = null,
    val vendors: List<TCFUserDecisionOnVendor>? = null
)
