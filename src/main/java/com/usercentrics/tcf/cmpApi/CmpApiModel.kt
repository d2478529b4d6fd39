/*
 * Holds the CMP API's state in companion-object fields, so there is one shared copy for the whole
 * process that every caller reads and writes. reset() puts each mutable field except
 * tcfPolicyVersion back to its initial value and empties the listener queue. apiVersion is fixed
 * at "2".
 */
package com.usercentrics.tcf.cmpApi

import com.usercentrics.tcf.core.TCModel

class CmpApiModel {
    companion object {
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var eventStatus: EventStatus? = null
        var gdprApplies: Boolean? = null
        internal var tcModel: TCModel? = null
        var tcString: String? = null

        val apiVersion: String = "2"
        var tcfPolicyVersion: Int = 2
        val eventQueue: EventListenerQueue = EventListenerQueue()
        var cmpStatus: CmpStatus = CmpStatus.LOADING
        var disabled: Boolean = false
        var displayStatus: DisplayStatus = DisplayStatus.HIDDEN

        fun reset() {
            cmpId = null
            cmpVersion = null
            eventStatus = null
            gdprApplies = null
            tcModel = null
            tcString = null
            cmpStatus = CmpStatus.LOADING
            disabled = false
            displayStatus = DisplayStatus.HIDDEN
            // Clearing the queue also restarts listener ids at 0.
            eventQueue.clear()
        }
    }
}
