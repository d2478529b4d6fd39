package com.usercentrics.tcf.cmpApi

class SupportedVersions {
    companion object {
        private val set_: Set<ValidType?> = setOf(
            ValidType.Int(0),
            ValidType.Int(2),
            null
        )

        /**
         * String values are looked up as the value written twice in a row.
         */
        fun has(value: ValidType) = when (value) {
            is ValidType.String -> {
                set_.contains(ValidType.String("$value$value"))
            }
            else -> {
                set_.contains(value)
            }
        }
    }
}
