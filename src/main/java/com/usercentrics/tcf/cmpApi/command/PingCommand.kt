/*
 * Answers a ping request synchronously with a Ping built from the current CMP state. It ignores
 * its param and never throws.
 */
package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.cmpApi.response.Ping

internal class PingCommand(
    callback: (arguments: List<Any?>) -> Unit,
    param: Any?,
    listenerId: Int?,
    next: ((List<Any?>) -> Unit)?
) : Command(callback, param, listenerId, next) {

    override fun getResponse(onFinish: (respType: CommandRespType) -> Unit) {
        onFinish(CommandRespType.Response(Ping()))
    }
}
