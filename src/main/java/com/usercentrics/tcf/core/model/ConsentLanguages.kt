package com.usercentrics.tcf.core.model

/**
 * The languages, upper-case, in which the GVL declarations are published.
 */
object ConsentLanguages {
    private val languages = setOf(
        "BG", "CA", "CS", "DA", "DE", "EL", "EN", "ES", "ET", "FI", "FR", "HR", "HU", "IT", "JA",
        "LT", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "RU", "SK", "SL", "SR", "SV", "TR", "ZH"
    )

    /**
     * Case-sensitive: "en" is not found, so callers must upper-case first.
     */
    fun has(lang: String): Boolean = lang in languages
}
