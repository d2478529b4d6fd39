/*
 * Pairs allowed and disclosed vendor values, each as a boolean map or a string.
 */
package com.usercentrics.tcf.cmpApi.response

@Suppress("ConstructorParameterNaming")
internal data class OutOfBand constructor(
    var allowedVendors: BooleanVectorOrString,
    var disclosedVendors: BooleanVectorOrString
)
