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
