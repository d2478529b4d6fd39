/*
 * Saves user consents to the backend and keeps a buffer in DeviceStorage as a record of saves not
 * yet confirmed. Each save is first appended to that buffer and then sent through ConsentsApi.
 * Success removes the matching entry; failure leaves it and arms the Timer to replay the whole
 * buffer 30 seconds later via processConsentsBuffer. That replay resends entries oldest first
 * through the same saveConsents path. TCF saves are wrapped into SaveConsentsData with only the
 * TCF2 string set before taking that path. Remote consent lookup is passed straight to
 * ConsentsApi.
 */
package com.usercentrics.sdk.services.consents

import com.usercentrics.sdk.Timer
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.GraphQLConsentString
import com.usercentrics.sdk.models.api.SaveConsentsData
import com.usercentrics.sdk.models.api.UserConsentResponse
import com.usercentrics.sdk.models.deviceStorage.ConsentsBuffer
import com.usercentrics.sdk.models.deviceStorage.ConsentsBufferEntry
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.services.api.ConsentsApi
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.utils.mapDataTransferObject

internal class ConsentsServiceImpl(
    private val logger: UCLogger,
    private val consentsApi: ConsentsApi,
    private val deviceStorage: DeviceStorage,
    private val timer: Timer,
    private val timeMachine: ITimeMachine
) : ConsentsService {

    override fun getRemoteUserConsents(
        controllerId: String,
        onSuccess: (List<UserConsentResponse>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        consentsApi.getUserConsents(controllerId, onSuccess, onError)
    }

    override fun saveTCFConsents(
        tcString: String,
        settings: UCExtendedSettings,
        consentAction: UCConsentAction,
        consentType: UCConsentType
    ) {
        val data = createSaveConsentsDataForTCF(
            tcString = tcString,
            settings = settings,
            action = consentAction,
            type = consentType
        )

        saveConsents(data)
    }

    private fun createSaveConsentsDataForTCF(
        tcString: String,
        settings: UCExtendedSettings,
        action: UCConsentAction,
        type: UCConsentType
    ): SaveConsentsData {
        // Builds the DTO with an empty service list, so a TCF save carries no per-service
        // decisions; timestamps come from timeMachine.
        val dto = mapDataTransferObject(settings, emptyList(), action, type, timeMachine = timeMachine)
        val consentString = GraphQLConsentString(CCPA = null, TCF2 = tcString)
        return SaveConsentsData(dto, consentString)
    }

    override fun saveConsents(consentsData: SaveConsentsData) {
        // Buffering before the network call means a save that fails or never returns stays on the
        // device for processConsentsBuffer to resend.
        addConsentsToBuffer(consentsData)

        consentsApi.saveConsents(
            consentsData = consentsData,
            onSuccess = {
                clearConsentsFromBuffer(consentsData)
            },
            onError = { error ->
                // The consents stay in the buffer, then they will be retried.
                logger.error("Failed while trying to save consents, will retry", error)
                scheduleRetrySave()
            }
        )
    }

    private fun clearConsentsFromBuffer(data: SaveConsentsData) {
        // Entries are matched by their consents, which carry the timestamp, so of two saves in the
        // same second only the one saved is removed.
        val entries = deviceStorage.getConsentBuffer().entries.filterNot { entry ->
            entry.consents == data
        }
        deviceStorage.setConsentBuffer(ConsentsBuffer(entries))
    }

    private fun addConsentsToBuffer(data: SaveConsentsData) {
        val currentBuffer = deviceStorage.getConsentBuffer()
        val dataEntry = ConsentsBufferEntry(
            timestampInSeconds = data.getTimestampInSeconds(),
            consents = data
        )

        // An entry equal to one already stored, as when processConsentsBuffer resends buffered
        // consents, is not added again, so a replay does not grow the buffer.
        if (currentBuffer.entries.contains(dataEntry).not()) {
            deviceStorage.setConsentBuffer(ConsentsBuffer(currentBuffer.entries + dataEntry))
        }
    }

    private fun scheduleRetrySave() {
        timer.start(retrySaveIntervalMillis) {
            processConsentsBuffer()
        }
    }

    override fun processConsentsBuffer() {
        // Entries stamped 200 and 100 are resent 100 first, each through saveConsents, so a new
        // failure schedules another retry.
        val sortedEntries = deviceStorage.getConsentBuffer().entries.sortedBy { it.timestampInSeconds }
        sortedEntries.forEach {
            saveConsents(it.consents)
        }
    }

    companion object {
        private const val retrySaveIntervalMillis = 30000L
    }

}
