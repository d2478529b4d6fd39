package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Under default kotlinx.serialization settings, decoding requires every property that has no
 * default value, including nullable ones such as isHidden. Only retentionPeriodDescription and
 * cookieMaxAgeSeconds may be missing; they then become an empty string and null.
 */
@Serializable
data class UCBasicService(
    val dataCollected: List<String>,
    val dataDistribution: UCDataDistribution,
    val dataPurposes: List<String>,
    val dataRecipients: List<String>,
    val serviceDescription: String,
    val id: String,
    val language: UCLanguage,
    val legalBasis: List<String>,
    val name: String,
    val isHidden: Boolean?,
    val disableLegalBasis: Boolean?,
    val processingCompany: UCProcessingCompany,
    val retentionPeriodDescription: String = "",
    val technologiesUsed: List<String>,
    val urls: UCURLs,
    val version: String,
    val cookieMaxAgeSeconds: Double? = null,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: UCDisclosuresObjectResponse?
)
