package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.core.model.gvl.Feature
import com.usercentrics.tcf.core.model.gvl.Purpose
import com.usercentrics.tcf.core.model.gvl.Stack
import com.usercentrics.tcf.core.model.gvl.Vendor

/**
 * The getVendorList parameter that builds a GVL from given values instead of the model's.
 */
data class GVLData(
    val versionOrVendorList: Any? = null,
    val lastUpdated: String? = null,
    val gvlSpecificationVersion: Int? = null,
    val vendorListVersion: Int? = null,
    val tcfPolicyVersion: Int? = null,
    val vendors: MutableMap<String, Vendor>? = null,
    val features: MutableMap<String, Feature>? = null,
    val purposes: MutableMap<String, Purpose>? = null,
    val specialFeatures: MutableMap<String, Feature>? = null,
    val specialPurposes: MutableMap<String, Purpose>? = null,
    val stacks: MutableMap<String, Stack>? = null
)
