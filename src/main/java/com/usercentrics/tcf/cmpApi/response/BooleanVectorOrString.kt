/*
 * Holds a value as either a string-to-boolean map or a plain string. The nested String shadows
 * kotlin.String, so that type is written out in full.
 */
package com.usercentrics.tcf.cmpApi.response

internal sealed class BooleanVectorOrString {
    class MapStringBool(
        val value: Map<kotlin.String, Boolean>
    ) : BooleanVectorOrString()

    class String(
        val value: kotlin.String
    ) : BooleanVectorOrString()
}
