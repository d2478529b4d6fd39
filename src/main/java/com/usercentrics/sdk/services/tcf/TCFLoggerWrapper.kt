/*
 * Adapts the SDK logger to the TCF library's logging interface, passing each debug, warning and
 * error message and its optional throwable straight through.
 */
package com.usercentrics.sdk.services.tcf

import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.tcf.core.log.TCFLogger

internal class TCFLoggerWrapper(private val logger: UCLogger) : TCFLogger {

    override fun debug(message: String, e: Throwable?) = logger.debug(message, e)

    override fun warning(message: String, e: Throwable?) = logger.warning(message, e)

    override fun error(message: String, e: Throwable?) = logger.error(message, e)
}
