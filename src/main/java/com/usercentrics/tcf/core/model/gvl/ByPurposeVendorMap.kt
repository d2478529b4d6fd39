package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

/**
 * Each set holds vendor ids; vars let the sets be replaced after deserialization.
 */
@Serializable
data class ByPurposeVendorMap(
    var legInt: Set<Int>,
    var consent: Set<Int>,
    var flexible: Set<Int>
)
