package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * The settings file of one settingsId, version and language. Only those three keys are required:
 * texts default to "", switches to off and lists to empty; ccpa and tcf2 are read when present.
 */
@Serializable
internal data class ApiSettings(
    val settingsId: String,
    val version: String,
    val language: String,
    val languagesAvailable: List<String> = emptyList(),
    val labels: ApiLabels = ApiLabels(),
    val bannerMessage: String = "",
    val bannerMobileDescription: String? = null,
    val bannerMobileDescriptionIsActive: Boolean = false,
    val imprintUrl: String? = null,
    val privacyPolicyUrl: String? = null,
    val cookiePolicyUrl: String? = null,
    val enablePoweredBy: Boolean = false,
    val partnerPoweredByUrl: String? = null,
    val privacyButtonIsVisible: Boolean = false,
    val privacyButtonUrl: String? = null,
    val isEmbeddingsEnabled: Boolean = false,
    val displayOnlyForEU: Boolean = false,
    /** Days after the last decision when the banner shows again; null never. */
    val reshowBanner: Int? = null,
    val showFirstLayerOnVersionChange: List<ApiSettingsVersion> = emptyList(),
    val firstLayer: ApiFirstLayer? = null,
    val secondLayer: ApiSecondLayer? = null,
    val customization: ApiCustomization? = null,
    val backgroundOverlay: ApiBackgroundOverlay? = null,
    val ccpa: ApiCCPA? = null,
    val tcf2Enabled: Boolean = false,
    val tcf2: ApiTCF2? = null,
    val categories: List<ApiCategory> = emptyList(),
    var consentTemplates: List<ApiService> = emptyList(),
    val dataExchangeOnPage: List<ApiDataExchangeSetting> = emptyList()
)
