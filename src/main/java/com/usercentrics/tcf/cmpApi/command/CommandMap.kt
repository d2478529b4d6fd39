package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.EventItem
import com.usercentrics.tcf.core.log.TCFLogger

internal class CommandMap(private val tcfHttpClient: TCFHttpClient, private val logger: TCFLogger) {

    /**
     * Finds a built-in command by name, null for any other name. Given a callback, it also runs the
     * command; addEventListener registers the listener and answers its TC data with the new id.
     */
    fun getCommand(
        name: String,
        callback: ((List<Any?>) -> Unit)? = null,
        param: Any? = null,
        listenerId: Int? = null,
        next: ((List<Any?>) -> Unit)? = null
    ): TCFCommand? {
        // An unknown name returns null and runs nothing.
        val command = TCFCommand.values().firstOrNull { it.label == name } ?: return null
        if (callback != null) {
            when (command) {
                TCFCommand.PING -> PingCommand(callback, param, listenerId, next)
                TCFCommand.GET_TC_DATA -> GetTCDataCommand(callback, param, listenerId, next)
                TCFCommand.GET_IN_APP_TC_DATA -> GetInAppTCDataCommand(callback, param, listenerId, next)
                TCFCommand.GET_VENDOR_LIST -> GetVendorListCommand(callback, param, listenerId, next, tcfHttpClient, logger)
                // The listener id is the one eventQueue.add returns; the first answer is the
                // current TC data.
                TCFCommand.ADD_EVENT_LISTENER ->
                    GetTCDataCommand(callback, param, CmpApiModel.eventQueue.add(EventItem(callback, param, next)), next)
                TCFCommand.REMOVE_EVENT_LISTENER -> RemoveEventListenerCommand(callback, param, listenerId, next)
            }.execute()
        }
        // Returned even when only a lookup was asked for.
        return command
    }
}
