/*
 * Holds one shared TCFDateTime; provide throws unless set ran first.
 */
package com.usercentrics.tcf.core.time

object TCFDateTimeProvider {
    private var instance: TCFDateTime? = null

    fun set(tcfDateTime: TCFDateTime) {
        instance = tcfDateTime
    }

    fun provide(): TCFDateTime = instance!!
}
