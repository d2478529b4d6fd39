/*
 * Fetches the list of language codes published for a settings ID and version, from the CDN that
 * matches the configured network mode. The request URL is built first, fetched with a GET through
 * the shared HTTP client, and the JSON body is decoded into LanguageData, whose languagesAvailable
 * list is handed to onSuccess. Failures are logged and turned into a UCError for onError.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.LanguageData
import com.usercentrics.sdk.models.api.Constants
import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UCError
import kotlinx.serialization.json.Json

internal class LanguageApi(
    private val logger: UCLogger,
    private val restClient: HttpRequests,
    private val json: Json,
    private val networkMode: NetworkMode
) {
    fun fetchAvailableLanguages(
        settingsId: String,
        jsonFileVersion: String,
        onSuccess: (List<String>) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // The network mode is fixed at construction, so every call on one instance targets the
        // same CDN.
        val url = createLanguagesJsonUrl(settingsId,jsonFileVersion,networkMode)
        restClient.get(
            url = url,
            onSuccess = {
                val data = json.decodeFromString(LanguageData.serializer(), it)
                onSuccess(data.languagesAvailable)
            },
            onError = {
                logger.error("Failed while fetching available languages", it)
                when {
                    // The check runs on the whole string form of the error, so it is
                    // case-sensitive and matches AccessDenied anywhere in that text.
                    it.toString().contains("AccessDenied") -> {
                        val message = "Unable to find available languages, please make sure your settingsID and version are correct."
                        onError(UCError(message,it))
                    }
                    else -> {
                        onError(UCError("Something went wrong while fetching the available languages.",it))
                    }
                }
            },
        )
    }

    /**
     * Inputs are inserted as given, without URL encoding; settingsId abc and version 1.0 in WORLD
     * mode give CDN/settings/abc/1.0/languages.json.
     */
    private fun createLanguagesJsonUrl(
        settingsId: String,
        jsonFileVersion: String,
        networkMode: NetworkMode
    ): String {
        val baseUrl = when (networkMode) {
            NetworkMode.WORLD -> Constants.CDN
            NetworkMode.EU -> Constants.CDN_EU
        }
        return "${baseUrl}/settings/${settingsId}/${jsonFileVersion}/languages.json"
    }

}
