/*
 * Fixed warning texts, each naming the fallback language that was applied, read through text.
 */
package com.usercentrics.sdk.models.language

internal enum class WarningMessages(val text: String) {
    DEFAULT_DEVICE_LANGUAGE("The language has been set to the device language."),
    DEFAULT_SDK_LANGUAGE("The language has been set to the default one, English.")
}
