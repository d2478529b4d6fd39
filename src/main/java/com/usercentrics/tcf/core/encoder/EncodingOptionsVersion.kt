/*
 * Enumerates encoding versions and looks them up by their integer value.
 */
package com.usercentrics.tcf.core.encoder

enum class EncodingOptionsVersion(value: Int) {
    ONE(1),
    TWO(2);

    companion object {
        /**
         * Any value other than 1 or 2, for example 3, throws instead of returning null.
         */
        fun getEncodingOptionVersionByValue(value: Int): EncodingOptionsVersion = when(value) {
            1 -> ONE
            2 -> TWO
            else -> throw Throwable("Invalid Value for Encoding Option Version: $value")
        }
    }

}
