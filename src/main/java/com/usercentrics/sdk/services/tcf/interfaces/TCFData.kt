package com.usercentrics.sdk.services.tcf.interfaces

/**
 * The GVL declarations and vendors of the settings, each with the consent the current TC string
 * holds (null when nothing is decided yet).
 */
data class TCFData(
    val features: List<TCFFeature>,
    val purposes: List<TCFPurpose>,
    val specialFeatures: List<TCFSpecialFeature>,
    val specialPurposes: List<TCFSpecialPurpose>,
    val stacks: List<TCFStack>,
    val vendors: List<TCFVendor>
)

data class TCFFeature(val id: Int, val name: String, val description: String, val descriptionLegal: String)

data class TCFSpecialPurpose(val id: Int, val name: String, val description: String, val descriptionLegal: String)

data class TCFPurpose(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
    val showLegitimateInterestToggle: Boolean,
    val isPartOfASelectedStack: Boolean,
    val stackId: Int?
)

data class TCFSpecialFeature(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val consent: Boolean?,
    val isPartOfASelectedStack: Boolean,
    val stackId: Int?
)

data class TCFStack(
    val id: Int,
    val name: String,
    val description: String,
    val purposeIds: List<Int>,
    val specialFeatureIds: List<Int>
)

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
