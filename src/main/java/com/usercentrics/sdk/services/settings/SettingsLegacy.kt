package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UserDecision
import com.usercentrics.sdk.models.settings.ConsentStatus
import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCDataExchangeSetting
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UCSettings

/**
 * Holds the settings loaded last and the controller id they belong to. Until initSettings succeeds
 * the settings are empty: no categories, no UI, neither CCPA nor TCF.
 */
internal class SettingsLegacy(private val settingsService: SettingsService) {
    var settings: UCExtendedSettings = UCExtendedSettings()
    var controllerId: String = ""

    val baseSettings: UCSettings
        get() = with(settings) { UCSettings(controllerId, id, ui, ccpaui, tcfui, version) }

    val dataExchangeSettings: List<UCDataExchangeSetting>?
        get() = settings.dataExchangeSettings

    val isCCPAEnabled: Boolean
        get() = settings.ccpaui != null

    val isTCFEnabled: Boolean
        get() = settings.isTcfEnabled

    /**
     * Loads the settings; without optionalControllerId the one held keeps going, and a fresh one is
     * made when none is held.
     */
    fun initSettings(
        settingsId: String,
        version: String,
        language: String,
        optionalControllerId: String? = null,
        onSuccess: () -> Unit,
        onFailure: (UCError) -> Unit
    ) {
        // An explicit id wins, then the held one; a blank held id is passed as null.
        settingsService.getSettings(settingsId, version, language, optionalControllerId ?: controllerId.ifBlank { null }, {
            // Settings and id change only on success; a failure leaves the previous ones in place.
            settings = it
            controllerId = it.controllerId
            onSuccess()
        }, onFailure)
    }

    fun getCategories(): List<UCCategory> = settings.categories

    /**
     * Derived from the categories on every call, so it follows any change to settings.
     */
    fun getServices(): List<UCService> = ServicesMapper().getServicesFromCategories(settings.categories)

    /**
     * The categories with each service replaced by the one of the same id in services.
     */
    fun mergeServicesIntoExistingCategories(services: List<UCService>): List<UCCategory> =
        settings.categories.map { category ->
            category.copy(services = category.services.map { service -> services.firstOrNull { it.id == service.id } ?: service })
        }

    /**
     * Essential services keep their consent whatever the status asked.
     */
    fun updateServicesWithConsent(updateServices: List<UCService>, updatedStatus: ConsentStatus): List<UCService> =
        updateServices.map { it.withStatus(updatedStatus == ConsentStatus.TRUE) }

    /**
     * A service without a decision, or with a null status, keeps its consent.
     */
    fun updateServicesWithConsents(services: List<UCService>, userDecisions: List<UserDecision>): List<UCService> =
        services.map { service ->
            service.withStatus(userDecisions.firstOrNull { it.serviceId == service.id }?.status ?: service.consent.status)
        }

    /**
     * Returns to the not-loaded state; a later initSettings without an id then gets a fresh
     * controller id.
     */
    fun resetInstance() {
        settings = UCExtendedSettings()
        controllerId = ""
    }

    /**
     * Both update methods go through here, so essential services always end up consenting.
     */
    private fun UCService.withStatus(status: Boolean) = copy(consent = consent.copy(status = isEssential || status))
}
