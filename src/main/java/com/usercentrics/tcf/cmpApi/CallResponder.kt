/*
 * Routes CMP API commands either to registered custom handlers or to the built-in CommandMap, and
 * calls back with null and false for unsupported versions or unknown names. Non-ping commands that
 * arrive while CmpApiModel holds no TC model are queued, and purgeQueuedCalls replays them, which
 * CmpApi triggers on its first update. While the shared disabled flag is set, calls with a
 * supported version return without invoking the callback.
 */
package com.usercentrics.tcf.cmpApi

import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.cmpApi.command.CommandMap
import com.usercentrics.tcf.cmpApi.command.TCFCommand
import com.usercentrics.tcf.core.log.TCFLogger

internal class CallResponder(
    private val customCommands: CustomCommands?,
    tcfHttpClient: TCFHttpClient,
    logger: TCFLogger
) {

    private val commandMap = CommandMap(tcfHttpClient, logger)
    /**
     * Replaced by a fresh list on each purge, so calls that are queued again during replay are
     * kept for a later purge instead of being looped over in the current one.
     */
    private var callQueue = mutableListOf<APIArgs>()

    init {
        purgeQueuedCalls()
    }

    fun apiCall(
        commandName: String,
        version: Int,
        callback: (Result: List<Any?>?) -> Unit,
        params: List<Any?>
    ) {
        if (!SupportedVersions.has(ValidType.Int(version))) {
            callback.invoke(listOf(null, false))
            return
        }

        if (callback !is Function<*>) {
            throw(Throwable("invalid callback function"))
        }

        if (CmpApiModel.disabled) {
            return
        }

        if (!isCustomCommand(commandName) && !isBuiltInCommand(commandName)) {
            callback(listOf(null, false))
            return
        }

        // A name that exists only as a custom command runs the custom handler directly with the
        // params, and the caller's callback is not invoked here.
        if (isCustomCommand(commandName) && !isBuiltInCommand(commandName) && customCommands != null) {
            customCommands.commands[commandName]?.let { it(params) }
            return
        }

        // Ping is answered even before a TC model exists, and a registered custom ping handler is
        // passed to CommandMap together with the caller's callback. Only params[0] is forwarded,
        // so an empty params list throws IndexOutOfBoundsException.
        if (commandName == TCFCommand.PING.label) {
            if (isCustomCommand(commandName) && customCommands != null) {
                customCommands.commands[commandName]?.let { commandMap.getCommand(commandName, it, params[0], null, callback) }
                return
            }
            commandMap.getCommand(commandName, callback, params[0])
        } else if (CmpApiModel.tcModel == null) {
            callQueue.add(
                APIArgs(
                    command = commandName,
                    version = version,
                    callback = callback,
                    params = params
                )
            )
        } else {
            if (isCustomCommand(commandName) && isBuiltInCommand(commandName) && customCommands != null) {
                customCommands.commands[commandName]?.let { commandMap.getCommand(commandName, it, params[0], null, callback) }
                return
            }
            commandMap.getCommand(commandName, callback, params[0])
        }
    }

    fun purgeQueuedCalls() {
        val copyQueue = callQueue
        callQueue = mutableListOf()
        for (args in copyQueue) {
            apiCall(
                commandName = args.command,
                version = args.version,
                callback = args.callback,
                params = args.params
            )
        }
    }

    private fun isCustomCommand(command: String): Boolean {
        return customCommands != null && customCommands.commands[command] is Function<*>
    }

    private fun isBuiltInCommand(command: String): Boolean {
        return commandMap.getCommand(command) != null
    }
}
