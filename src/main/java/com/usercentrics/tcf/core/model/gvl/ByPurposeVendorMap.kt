package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

/**
 * Each set holds vendor ids; GVL adds to them while it maps the vendors.
 */
@Serializable
data class ByPurposeVendorMap(
    var legInt: MutableSet<Int>,
    var consent: MutableSet<Int>,
    var flexible: MutableSet<Int>
)
