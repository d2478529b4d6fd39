package com.usercentrics.tcf.core

/**
 * Inside this class, Int and String mean these subclasses, not the Kotlin types.
 */
sealed class StringOrNumber {
    data class Int(val value: kotlin.Int) : StringOrNumber()
    data class String(val value: kotlin.String) : StringOrNumber()

    /**
     * Null for a string that is not a whole number.
     */
    fun toIntOrNull(): kotlin.Int? = when (this) {
        is Int -> value
        is String -> value.toIntOrNull()
    }
}
