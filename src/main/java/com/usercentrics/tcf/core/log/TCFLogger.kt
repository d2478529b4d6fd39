/*
 * Logging contract with debug, warning and error levels, each taking an optional throwable.
 */
package com.usercentrics.tcf.core.log

interface TCFLogger {
    fun debug(message: String, throwable: Throwable? = null)

    fun warning(message: String, throwable: Throwable? = null)

    fun error(message: String, throwable: Throwable? = null)
}
