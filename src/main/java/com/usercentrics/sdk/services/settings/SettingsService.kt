package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.settings.UCExtendedSettings

/**
 * Fetches settings asynchronously. Each request reports through exactly one of onSuccess or
 * onFailure.
 */
internal interface SettingsService {
    fun getSettings(
        apiKey: String,
        settingsId: String,
        language: String,
        version: String?,
        onSuccess: (UCExtendedSettings) -> Unit,
        onFailure: (UCError) -> Unit
    )
}
