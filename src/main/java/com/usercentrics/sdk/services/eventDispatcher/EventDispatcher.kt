/*
 * Turns a consent data transfer object into a consent-status event and passes it to the event
 * manager, which runs only the listeners registered under that event name. init and resetInstance
 * set and clear name lists taken from data exchange settings.
 */
package com.usercentrics.sdk.services.eventDispatcher

import com.usercentrics.sdk.models.dataFacade.DataTransferObject
import com.usercentrics.sdk.models.eventDispatcher.CONSENT_STATUS_EVENT
import com.usercentrics.sdk.models.settings.DataExchangeType
import com.usercentrics.sdk.models.settings.UCDataExchangeSetting
import com.usercentrics.sdk.services.events.EventManager
import com.usercentrics.sdk.services.events.UCConsentStatusObject
import com.usercentrics.sdk.services.events.UCEvent

internal class EventDispatcher(private val eventManager: EventManager) {

    private var dataLayerNames: List<String> = listOf()
    private var eventNames: List<String> = listOf()

    /**
     * Compares each setting's integer type with the enum ordinals. A later setting of the same
     * type replaces the earlier names, and a type absent from the list leaves the current names
     * unchanged.
     */
    fun init(dataExchangeSettings: List<UCDataExchangeSetting>) {
        dataExchangeSettings.forEach {
            if (it.type == DataExchangeType.DATA_LAYER.ordinal) {
                dataLayerNames = it.names
            }
            if (it.type == DataExchangeType.WINDOW_EVENT.ordinal) {
                eventNames = it.names
            }
        }
    }

    fun dispatch(dataTransferObject: DataTransferObject) {
        dispatchEvents(dataTransferObject)
    }

    private fun dispatchEvents(dataTransferObject: DataTransferObject) {
        val event = createUCEventObject(dataTransferObject)
        eventManager.notify(event)
    }

    fun resetInstance() {
        dataLayerNames = listOf()
        eventNames = listOf()
    }

    private fun createUCEventObject(dataTransferObject: DataTransferObject): UCEvent {
        val statusObjectList: MutableList<UCConsentStatusObject> = mutableListOf()

        // Builds one status per service, kept in service order. No services gives an event with an
        // empty list.
        for (service in dataTransferObject.services) {
            val statusObject = UCConsentStatusObject(service.name, service.status)
            statusObjectList.add(statusObject)
        }

        return UCEvent(CONSENT_STATUS_EVENT, dataTransferObject.consent.type, statusObjectList)
    }

}
