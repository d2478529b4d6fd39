/*
 * Fetches a disclosures JSON document from a URL and turns it into device storage entries,
 * reporting the outcome through callbacks. getCookiesInfo sends the GET through restClient, and
 * its success path runs parseCookiesInfo. That method takes the cookie-information labels from the
 * current settings, decodes the response and hands both to DeviceStorageMapper. A failed fetch, or
 * any exception during parsing, is logged and ends in onError.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.settings.UCDeviceStorageContent
import com.usercentrics.sdk.models.settings.UCDisclosuresObjectResponse
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.services.settings.tcf.storageinfo.DeviceStorageMapper
import kotlinx.serialization.json.Json

internal class UCCookieInformationApi(
    private val settingsService: SettingsLegacy,
    private val logger: UCLogger,
    private val restClient: HttpRequests,
    private val json: Json
) {

    fun getCookiesInfo(
        cookieInfoURL: String,
        onSuccess: (storages: List<UCDeviceStorageContent>) -> Unit,
        onError: () -> Unit
    ) {
        restClient.get(
            url = cookieInfoURL,
            onSuccess = { response ->
                try {
                    // The try also wraps the caller's onSuccess, so an exception thrown inside it
                    // is logged as a parsing failure and onError runs as well.
                    onSuccess.invoke(parseCookiesInfo(response))
                } catch (err: Throwable) {
                    logger.error("Failed while parsing cookie information", err)
                    onError.invoke()
                }
            },
            onError = { err ->
                logger.error("Failed while fetching cookie information", err)
                onError.invoke()
            }
        )
    }

    private fun parseCookiesInfo(response: String): List<UCDeviceStorageContent> {
        // Labels are checked before decoding. If they are missing, the exception reaches the catch
        // in getCookiesInfo and becomes onError.
        val labels = cookieInformationLabels() ?: throw IllegalStateException("Failed while getting cookie information labels")
        val disclosures = json.decodeFromString(UCDisclosuresObjectResponse.serializer(), response)

        return DeviceStorageMapper(disclosures, labels).map()
    }

    fun cookieInformationLabels(): UCCookieInformationLabels? {
        return settingsService.baseSettings.tcfui?.labels?.cookieInformation
    }
}
