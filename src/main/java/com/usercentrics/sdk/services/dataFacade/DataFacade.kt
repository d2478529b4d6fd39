/*
 * Keeps consent state in step across the settings held by SettingsLegacy, device storage and the
 * consents API. execute and restoreUserSession both build new service consents and pass them
 * through save. save merges them into the held categories and then writes storage from the held
 * instance, so afterwards storage matches what is held. getMergedServicesAndSettingsFromStorage
 * goes the other way: it reads storage and writes nothing.
 */
package com.usercentrics.sdk.services.dataFacade

import com.usercentrics.sdk.BuildKonfig
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.models.api.GraphQLConsentString
import com.usercentrics.sdk.models.api.SaveConsentsData
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.settings.UCConsent
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentHistory
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UCVersions
import com.usercentrics.sdk.services.consents.ConsentsService
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.eventDispatcher.EventDispatcher
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.utils.mapDataTransferObject
import com.usercentrics.sdk.utils.MILLIS_PER_SECOND

/**
 * Where a consent decision goes: the services' history, the settings held, device storage, the
 * consents API and the event listeners.
 */
internal class DataFacade(
    private val consentsService: ConsentsService,
    private val settingsInstance: SettingsLegacy,
    private val storage: DeviceStorage,
    private val eventDispatcher: EventDispatcher,
    private val timeMachine: ITimeMachine
) {

    /**
     * Records the services' consent as given (each with a new history entry), stores it and sends
     * it; a blank controllerId keeps the one of the settings.
     */
    fun execute(
        controllerId: String,
        services: List<UCService>,
        action: UCConsentAction,
        consentType: UCConsentType,
        graphQLConsentString: GraphQLConsentString? = null
    ) {
        // A single timestamp is used for the DTO and for every history entry, so all entries of
        // one decision carry the same time.
        val now = timeMachine.now()
        // Example: an empty controllerId with a held id of "abc" keeps "abc". A non-blank argument
        // replaces it in this copy and therefore in what save stores.
        val settings = settingsInstance.settings.let { it.copy(controllerId = controllerId.ifBlank { it.controllerId }) }
        // The DTO is built from the services as passed, before any history is appended. Its
        // settings language is reused for each new entry.
        val dto = mapDataTransferObject(settings, services, action, consentType, timeStampInMillis = now, timeMachine = timeMachine)
        // Each service gets exactly one entry, recording its current status. History is appended
        // to here, never trimmed.
        val updated = services.map { service ->
            val entry = history(action, service.consent.status, consentType, dto.settings.language, now, service.version, settings.version)
            service.copy(consent = service.consent.copy(history = service.consent.history + entry))
        }
        // Saving comes before the API call and the dispatch, so the held settings and storage
        // already reflect the decision when listeners are notified.
        save(settings, updated)
        // The DTO is sent together with the optional consent string.
        consentsService.saveConsents(SaveConsentsData(dto, graphQLConsentString))
        eventDispatcher.dispatch(dto)
    }

    /**
     * Applies the consents history kept by the API for controllerId to the services, the newest
     * decision of each deciding its status, and stores the result under that controller id.
     */
    fun restoreUserSession(controllerId: String, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        // The lambda runs only when the remote lookup succeeds. On failure nothing held or stored
        // is changed; the error is only wrapped for onFailure.
        consentsService.getRemoteUserConsents(controllerId, { consents ->
            val settings = settingsInstance.settings.copy(controllerId = controllerId)
            // The language of the held settings (empty before loading) is stamped on every
            // restored entry.
            val language = settings.selectedLanguage
            // Remote consents are matched to services by comparing templateId with the service id.
            // Services without any remote entry come back unchanged.
            val byService = consents.groupBy { it.templateId }
            val services = settingsInstance.getServices().map { service ->
                val remote = byService[service.id] ?: return@map service
                // The remote list replaces the service's local history rather than being appended
                // to it, and keeps the order in which the API returned it.
                val history = remote.map {
                    // Seconds are scaled to milliseconds; toLong drops any fraction below one
                    // millisecond.
                    val millis = (it.timestampInSeconds.toDouble() * MILLIS_PER_SECOND).toLong()
                    // When from returns null for the action or for updatedBy, the entry falls back
                    // to SESSION_RESTORED or EXPLICIT instead of failing the restore.
                    val action = UCConsentAction.from(it.action) ?: UCConsentAction.SESSION_RESTORED
                    val type = UCConsentType.from(it.updatedBy) ?: UCConsentType.EXPLICIT
                    history(action, it.status, type, language, millis, service.version, it.settingsVersion)
                }
                // The last remote entry decides the status, so the list is read as oldest first.
                // Essential services stay granted regardless. remote is never empty here, because
                // groupBy makes no empty groups.
                service.copy(consent = UCConsent(history, service.isEssential || remote.last().status))
            }
            // The holder is updated as well, so a later initSettings call without a controller id
            // keeps this restored one.
            settingsInstance.controllerId = controllerId
            save(settings, services)
            onSuccess()
        }, { onFailure(UCError("Something went wrong while restoring the user session.", it)) })
    }

    /**
     * The settings held, with the controller id and each service's consent as device storage
     * keeps them.
     */
    fun getMergedServicesAndSettingsFromStorage(): MergedServicesSettings {
        // Storage is only read here.
        val stored = storage.fetchSettings()
        val storedServices = stored.services.associateBy { it.id }
        // A stored entry with the same id supplies the history and status. Essential services stay
        // granted. Services missing from storage keep their held consent.
        val services = settingsInstance.getServices().map { service ->
            storedServices[service.id]?.let { service.copy(consent = UCConsent(it.history, service.isEssential || it.status)) } ?: service
        }
        // A blank stored controllerId, as when nothing is stored yet, keeps the held one.
        val settings = settingsInstance.settings.let { it.copy(controllerId = stored.controllerId.ifBlank { it.controllerId }) }
        return MergedServicesSettings(settings, services)
    }

    /**
     * The held settings must be replaced first, because the storage mapping reads services back
     * from the held instance. Services not found in the held categories are therefore dropped.
     */
    private fun save(settings: UCExtendedSettings, services: List<UCService>) {
        settingsInstance.settings = settings.copy(categories = settingsInstance.mergeServicesIntoExistingCategories(services))
        storage.saveSettings(storage.mapStorageSettings(settingsInstance.settings, settingsInstance.getServices()))
    }

    /**
     * Builds one entry. It records the SDK build version with the service and settings versions,
     * and gives the time as fractional seconds, as raw millis and as a date formatted by
     * timeMachine.
     */
    @Suppress("LongParameterList")
    private fun history(
        action: UCConsentAction,
        status: Boolean,
        type: UCConsentType,
        language: String,
        millis: Long,
        serviceVersion: String,
        settingsVersion: String
    ) = UCConsentHistory(
        action = action,
        status = status,
        type = type,
        language = language,
        timestampInSeconds = millis.toDouble() / MILLIS_PER_SECOND,
        versions = UCVersions(BuildKonfig.sdk_version, serviceVersion, settingsVersion),
        formattedDate = timeMachine.format(timeMachine.dateTime(millis)),
        timestampInMillis = millis
    )
}
