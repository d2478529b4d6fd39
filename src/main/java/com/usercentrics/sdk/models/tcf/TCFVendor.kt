/*
 * Serializable vendor record with five string fields, from features to special purposes.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFVendor (
    val features: String,
    val legitimateInterest: String,
    val purposes: String,
    val specialFeatures: String,
    val specialPurposes: String
)
