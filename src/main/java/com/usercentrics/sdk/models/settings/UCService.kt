/*
 * Holds one service's settings as an immutable value that kotlinx.serialization can encode and
 * decode, nesting other types for distribution, language, company, URLs, consent and sub-services.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Under default Json settings, decoding fails when a property without a default is absent, even
 * the nullable usesNonCookieAccess, deviceStorageDisclosureUrl and deviceStorage; only
 * retentionPeriodDescription and cookieMaxAgeSeconds fall back to their defaults.
 */
@Serializable
data class UCService(
    val dataCollected: List<String>,
    val dataDistribution: UCDataDistribution,
    val dataPurposes: List<String>,
    val dataRecipients: List<String>,
    val serviceDescription: String,
    val id: String,
    val language: UCLanguage,
    val legalBasis: List<String>,
    val name: String,
    val processingCompany: UCProcessingCompany,
    val retentionPeriodDescription: String = "",
    val technologiesUsed: List<String>,
    val urls: UCURLs,
    val version: String,
    val categorySlug: String,
    val categoryLabel: String,
    val consent: UCConsent,
    val isEssential: Boolean,
    val isHidden: Boolean,
    val disableLegalBasis: Boolean,
    val processorId: String,
    val subServices: List<UCBasicService>,
    val cookieMaxAgeSeconds: Double? = null,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: UCDisclosuresObjectResponse?
)
