package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

/**
 * The translatable part of a GVL, as a purposes-{lang}.json file holds it; maps are keyed by id.
 */
@Serializable
open class Declarations(
    open var purposes: MutableMap<String, Purpose>? = null,
    open var specialPurposes: MutableMap<String, Purpose>? = null,
    open var features: MutableMap<String, Feature>? = null,
    open var specialFeatures: MutableMap<String, Feature>? = null,
    open var stacks: MutableMap<String, Stack>? = null
)
