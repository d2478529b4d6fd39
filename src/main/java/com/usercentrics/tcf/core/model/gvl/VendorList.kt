/*
 * Extends Declarations with the GVL version fields and the vendor map. Its parameter order differs
 * from Declarations', and the super call passes each map to the matching slot.
 */
package com.usercentrics.tcf.core.model.gvl

abstract class VendorList(
    open var lastUpdated: String?,
    open var gvlSpecificationVersion: Int?,
    open var vendorListVersion: Int?,
    open var tcfPolicyVersion: Int?,
    open var vendors: MutableMap<String, Vendor>?,
    features: MutableMap<String, Feature>?,
    purposes: MutableMap<String, Purpose>?,
    specialFeatures: MutableMap<String, Feature>?,
    specialPurposes: MutableMap<String, Purpose>?,
    stacks: MutableMap<String, Stack>?
) : Declarations(purposes, specialPurposes, features, specialFeatures, stacks)
