/*
 * Pairs consent and legitimate-interest values, each as a boolean map or a string.
 */
package com.usercentrics.tcf.cmpApi.response

internal data class ConsentData constructor(
    var consents: BooleanVectorOrString,
    var legitimateInterests: BooleanVectorOrString
)
