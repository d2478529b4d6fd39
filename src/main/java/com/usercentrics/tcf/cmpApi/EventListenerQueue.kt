/*
 * Keeps listeners in insertion order under increasing integer ids. add returns the id, remove
 * takes it, and exec visits the listeners in that order.
 */
package com.usercentrics.tcf.cmpApi

import com.usercentrics.tcf.cmpApi.command.GetTCDataCommand

class EventListenerQueue {
    private var queueNumber: Int = 0
    private var eventQueue: MutableMap<Int, EventItem> = LinkedHashMap()

    fun add(eventItem: EventItem): Int {
        eventQueue[queueNumber] = eventItem
        // Post-increment returns the current id, then advances it, so the first add returns 0 and
        // the next returns 1; removed ids are not reused.
        return queueNumber++
    }

    fun remove(id: Int): Boolean {
        return eventQueue.remove(id) != null
    }

    // Runs a TC data command for every registered listener
    fun exec() {
        eventQueue.forEach {
            GetTCDataCommand(it.value.callback, it.value.param, it.key, it.value.next).execute()
        }
    }

    fun clear() {
        queueNumber = 0
        eventQueue.clear()
    }

    val size get() = eventQueue.size
}
