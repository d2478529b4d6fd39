/*
 * Any clock implementing now can be passed wherever a TCFDateTime is needed.
 */
package com.usercentrics.tcf.core.time

interface TCFDateTime {
    /**
     * Epoch milliseconds.
     */
    fun now(): Long
}
