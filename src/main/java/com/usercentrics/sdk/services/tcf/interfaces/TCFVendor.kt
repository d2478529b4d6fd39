package com.usercentrics.sdk.services.tcf.interfaces

/**
 * A vendor with the ids of the purposes, features and special purposes and features it declares.
 */
data class TCFVendor(
    val id: Int,
    val name: String,
    val purposes: List<Int>,
    val legitimateInterestPurposes: List<Int>,
    val specialPurposes: List<Int>,
    val features: List<Int>,
    val specialFeatures: List<Int>,
    val policyUrl: String,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
    val showLegitimateInterestToggle: Boolean
)
