package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.settings.UCDisclosuresObjectResponse
import kotlinx.serialization.Serializable

/**
 * A service template from the aggregator, in one language: who processes what data, why and where.
 */
@Serializable
data class ApiAggregatorService(
    val templateId: String,
    val language: String = "",
    val languagesAvailable: List<String> = emptyList(),
    val dataProcessor: String = "",
    val descriptionOfService: String = "",
    val dataCollectedList: List<String> = emptyList(),
    val dataPurposesList: List<String> = emptyList(),
    val dataRecipientsList: List<String> = emptyList(),
    val technologyUsed: List<String> = emptyList(),
    val legalBasisList: List<String> = emptyList(),
    val nameOfProcessingCompany: String = "",
    val addressOfProcessingCompany: String = "",
    val dataProtectionOfficer: String = "",
    val locationOfProcessing: String = "",
    val thirdCountryTransfer: String = "",
    val retentionPeriodDescription: String = "",
    val cookiePolicyURL: String = "",
    val linkToDpa: String = "",
    val optOutUrl: String = "",
    val privacyPolicyURL: String = "",
    val cookieMaxAgeSeconds: Double? = null,
    val usesNonCookieAccess: Boolean? = null,
    val deviceStorageDisclosureUrl: String? = null,
    val deviceStorage: UCDisclosuresObjectResponse? = null
)
