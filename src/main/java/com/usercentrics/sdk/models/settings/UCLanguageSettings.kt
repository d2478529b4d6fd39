package com.usercentrics.sdk.models.settings

/**
 * The header's language switch: the languages to offer and the one in use.
 */
class UCLanguageSettings(
    val languages: List<String>,
    val selectedLanguage: String
)
