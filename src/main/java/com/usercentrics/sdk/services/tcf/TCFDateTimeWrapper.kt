/*
 * Adapts the SDK time source to the TCF library's clock interface by forwarding now().
 */
package com.usercentrics.sdk.services.tcf

import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.tcf.core.time.TCFDateTime

internal class TCFDateTimeWrapper(private val timeMachine: ITimeMachine) : TCFDateTime {

    override fun now(): Long = timeMachine.now()
}
