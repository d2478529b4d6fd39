package com.usercentrics.sdk

import java.util.Locale

/**
 * The device's language as an ISO 639 code, e.g. "de".
 */
internal fun platformLanguage(): String = Locale.getDefault().language

/**
 * Turns an "http://" or scheme-relative "//" url into https; any other value is kept.
 */
internal fun String.forceHttps(): String = when {
    startsWith("http://") -> "https://" + removePrefix("http://")
    startsWith("//") -> "https:$this"
    else -> this
}
