/*
 * Answers whether a ValidType is one of a fixed set of versions: Int 0, Int 2 and null. Int values
 * match by data-class equality.
 */
package com.usercentrics.tcf.cmpApi

class SupportedVersions {
    companion object {
        private val versions: Set<ValidType?> = setOf(
            ValidType.Int(0),
            ValidType.Int(2),
            null
        )

        fun has(value: ValidType) = when (value) {
            is ValidType.String -> {
                versions.contains(ValidType.String("$value$value"))
            }
            else -> {
                versions.contains(value)
            }
        }
    }
}
