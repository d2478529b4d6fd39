/*
 * Removes a queued event listener by its integer id and answers with the Boolean that the event
 * queue's remove returns. Any non-Int parameter, including null, throws.
 */
package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.cmpApi.CmpApiModel

internal class RemoveEventListenerCommand(
    callback: (arguments: List<Any?>) -> Unit,
    param: Any?,
    listenerId: Int?,
    next: ((List<Any?>) -> Unit)?
) : Command(
    callback, param, listenerId, next
) {

    override fun getResponse(onFinish: (respType: CommandRespType) -> Unit) {
        if (param is Int) {
            onFinish(CommandRespType.Boolean(CmpApiModel.eventQueue.remove(param as Int)))
        } else {
            throw Throwable("Invalid Parameter")
        }
    }
}
