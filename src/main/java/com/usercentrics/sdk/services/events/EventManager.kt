/*
 * Maps event names to callbacks that notify runs in registration order; names with no
 * registrations are ignored.
 */
package com.usercentrics.sdk.services.events

internal class EventManager {

    private val listeners: MutableMap<String, MutableList<((UCEvent) -> Unit)>> = mutableMapOf()

    fun register(eventName: String, action: (UCEvent) -> Unit) {
        listeners.getOrPut(eventName) { mutableListOf() }.add(action)
    }

    fun notify(event: UCEvent) {
        listeners[event.name]?.forEach { action ->
            action(event)
        }
    }

}
