/*
 * Builds extended settings from three remote loads: the settings JSON, the service templates that
 * settings reference, and the translations for the requested language. getSettings starts two
 * independent chains, one for settings followed by services and one for translations. It sends
 * every result and error from both chains into one CallbacksAggregator, which also holds the
 * mapper, the tag and the caller's callbacks. fetchServices turns templates and their sub-consents
 * into one deduplicated list sorted by template id before it requests the services.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.core.api.translations.TranslationsApi
import com.usercentrics.sdk.models.api.ApiAggregatorService
import com.usercentrics.sdk.models.api.ApiService
import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.services.api.ServicesApi
import com.usercentrics.sdk.services.api.SettingsApi

internal class SettingsServiceImpl(
    private val settingsApi: SettingsApi,
    private val servicesApi: ServicesApi,
    private val translationsApi: TranslationsApi,
    private val settingsMapper: SettingsMapper
) : SettingsService {

    override fun getSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        tag: String?,
        onSuccess: (UCExtendedSettings) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // A fresh aggregator is made for each call, so results from different getSettings calls
        // are never mixed.
        val callbackAggregator = CallbacksAggregator(settingsMapper, tag, onSuccess, onError)

        fetchSettingsAndServicesLegacy(
            settingsApi,
            servicesApi,
            settingsId,
            jsonFileVersion,
            jsonFileLanguage,
            onSuccess = callbackAggregator::onSuccessSettingsAndServices,
            onError = callbackAggregator::onError
        )

        // The translations request does not depend on the settings chain and is keyed only by
        // jsonFileLanguage.
        translationsApi.getTranslations(
            jsonFileLanguage,
            onSuccess = callbackAggregator::onSuccessTranslations,
            onError = callbackAggregator::onError
        )
    }

    private fun fetchSettingsAndServicesLegacy(
        settingsApi: SettingsApi,
        servicesApi: ServicesApi,
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        onSuccess: (settings: ApiSettings, services: List<ApiAggregatorService>) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // Services are fetched only after settings succeed. The settings passed on are those
        // returned by removeDeactivatedServices, not the raw fetch.
        settingsApi.fetchSettingsJson(
            settingsId = settingsId,
            jsonFileVersion = jsonFileVersion,
            jsonFileLanguage = jsonFileLanguage,
            onSuccess = { fetchedSettings ->
                val settings = removeDeactivatedServices(fetchedSettings)
                fetchServices(
                    servicesApi,
                    settings,
                    onSuccess = { services ->
                        onSuccess(settings, services)
                    },
                    onError = onError
                )
            },
            onError = onError
        )
    }

    internal fun fetchServices(
        servicesApi: ServicesApi,
        settings: ApiSettings,
        onSuccess: (List<ApiAggregatorService>) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // Collect templates and their sub-consents, keyed by template id
        val servicesById = mutableMapOf<String, ApiService>()
        // Templates and sub-consents share one map, so for a repeated templateId the entry written
        // last wins. For example, template A with sub-consent B plus template C gives entries A, B
        // and C.
        settings.consentTemplates.forEach {
            servicesById[it.templateId] = it
            val subServices = it.subConsents
            subServices.forEach { subService ->
                servicesById[subService.templateId] = subService
            }
        }
        // Sorting by templateId fixes the request order regardless of map insertion order.
        val services = servicesById.values.sortedBy { it.templateId }
        // With no templates this succeeds at once with an empty list and makes no services
        // request.
        if (services.isEmpty()) {
            onSuccess(emptyList())
        } else {
            servicesApi.fetchServicesJson(
                language = settings.language,
                serviceTemplates = services,
                onSuccess = onSuccess,
                onError = onError
            )
        }
    }
}
