package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.api.ApiSettingsVersion
import com.usercentrics.sdk.models.api.ApiTCF2
import com.usercentrics.sdk.models.ccpa.CCPAOptions
import com.usercentrics.sdk.models.ccpa.CCPAUISettings
import com.usercentrics.sdk.models.gdpr.UISettings
import com.usercentrics.sdk.models.tcf.TCFUISettings

/**
 * The settings in full: what UCSettings holds, the categories with their services and consents,
 * and the options that decide when the banner shows. ui is set unless TCF is enabled, tcfui only
 * then, ccpaui when CCPA is active; the default instance stands for settings not loaded yet.
 */
data class UCExtendedSettings(
    val categories: List<UCCategory> = emptyList(),
    val controllerId: String = "",
    val id: String = "",
    val version: String = "",
    val isTcfEnabled: Boolean = false,
    val ui: UISettings? = null,
    val ccpaui: CCPAUISettings? = null,
    val tcfui: TCFUISettings? = null,
    val ccpa: CCPAOptions? = null,
    val tcf2: ApiTCF2? = null,
    val dataExchangeSettings: List<UCDataExchangeSetting> = emptyList(),
    val displayOnlyForEU: Boolean = false,
    val reshowAfterDays: Int? = null,
    val showFirstLayerOnVersionChange: List<ApiSettingsVersion> = emptyList()
) {
    /** The language selected in whichever UI settings are set, TCF's first; empty before loading. */
    val selectedLanguage: String
        get() = (tcfui ?: ui ?: ccpaui)?.language?.selected.orEmpty()
}
