package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * The languages.json of a settings version.
 */
@Serializable
internal data class LanguageData(val languagesAvailable: List<String>)
