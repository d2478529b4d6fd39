/*
 * Downloads the settings JSON for one settings ID, version and language from the CDN picked by the
 * network mode. On success the body is decoded into ApiSettings, and the consent template matching
 * GENERIC_TCF_ID is removed before the result reaches onSuccess. On failure the error is logged
 * and mapped to a UCError for onError.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.api.Constants
import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UCError
import kotlinx.serialization.json.Json

/**
 * Template ID of the service that fetchSettingsJson filters out of every downloaded settings
 * object.
 */
const val GENERIC_TCF_ID = "HJI5SmLm7"

internal class SettingsApi(
    private val logger: UCLogger,
    private val restClient: HttpRequests,
    private val json: Json,
    private val networkMode: NetworkMode
) {

    fun fetchSettingsJson(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        onSuccess: (ApiSettings) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // The language selects the JSON file name, so every language needs its own request.
        val url = createSettingsJsonUrl(settingsId,jsonFileVersion, jsonFileLanguage, networkMode)
        restClient.get(
            url = url,
            onSuccess = {
                val settings = json.decodeFromString(ApiSettings.serializer(), it)
                // Remove UC Generic TCF service.
                settings.consentTemplates = settings.consentTemplates.filter { service ->
                    service.templateId != GENERIC_TCF_ID
                }
                onSuccess(settings)
            },
            onError = {
                logger.error("Failed while fetching settings", it)
                when {
                    // Matching on the error's string form sends a missing or wrong settingsId or
                    // version to the specific message; every other failure gets the generic one.
                    it.toString().contains("AccessDenied") -> {
                        onError(UCError("Unable to find settings using given settingsId and version.",it))
                    }
                    else -> onError(UCError("Something went wrong while fetching the settings."))
                }
            },
        )
    }

    /**
     * Example: settingsId abc, version 1.0 and language en in EU mode give
     * CDN_EU/settings/abc/1.0/en.json; the values are not URL encoded.
     */
    private fun createSettingsJsonUrl(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        networkMode: NetworkMode
    ): String {
        val baseUrl = when (networkMode) {
            NetworkMode.WORLD -> Constants.CDN
            NetworkMode.EU -> Constants.CDN_EU
        }
        return "${baseUrl}/settings/${settingsId}/${jsonFileVersion}/${jsonFileLanguage}.json"
    }

}
