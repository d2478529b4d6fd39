package com.usercentrics.tcf.cmpApi

/**
 * Wraps an Int or String value for a SupportedVersions lookup.
 */
sealed class ValidType {
    class Int(val value: kotlin.Int) : ValidType()
    class String(val value: kotlin.String) : ValidType()
}
