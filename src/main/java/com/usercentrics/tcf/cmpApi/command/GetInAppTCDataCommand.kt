/*
 * Answers the in-app TC data request: the parameter goes through the inherited validation, which
 * may throw, and then an InAppTCData for those vendor ids, built without the listener id, is
 * passed to onFinish.
 */
package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.cmpApi.response.InAppTCData

internal class GetInAppTCDataCommand(
    callback: (arguments: List<Any?>) -> Unit,
    param: Any?,
    listenerId: Int?,
    next: ((List<Any?>) -> Unit)?
) : GetTCDataCommand(
    callback, param, listenerId, next
) {

    override fun getResponse(onFinish: (respType: CommandRespType) -> Unit) {
        throwIfParamInvalid()

        onFinish(
            CommandRespType.Response(
                InAppTCData(param as List<Int>?)
            )
        )
    }
}
