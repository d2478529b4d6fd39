/*
 * Sealed wrapper holding either an Int or a String value, with data-class equality.
 */
package com.usercentrics.tcf.cmpApi

sealed class ValidType {
    data class Int(val value: kotlin.Int) : ValidType()
    data class String(val value: kotlin.String) : ValidType()
}
