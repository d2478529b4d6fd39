package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.settings.UCExtendedSettings

/**
 * Fetches settings asynchronously. Each request reports through exactly one of onSuccess or
 * onError.
 */
internal interface SettingsService {
    fun getSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        tag: String?,
        onSuccess: (UCExtendedSettings) -> Unit,
        onError: (UCError) -> Unit
    )
}
