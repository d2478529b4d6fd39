package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.cmpApi.response.TCData

internal open class GetTCDataCommand(
    callback: (arguments: List<Any?>) -> Unit,
    param: Any?,
    listenerId: Int?,
    next: ((List<Any?>) -> Unit)?
) : Command(
    callback, param, listenerId, next
) {

    /**
     * Null param passes validation and asks for every vendor; any other value must be a non-empty
     * list of Ints.
     */
    override fun getResponse(onFinish: (respType: CommandRespType) -> Unit) {
        throwIfParamInvalid()

        onFinish(
            CommandRespType.Response(
                TCData(param as List<Int>?, listenerId)
            )
        )
    }

    fun throwIfParamInvalid() {
        // Every element must be an Int, so a list like [1, "a"] is refused here.
        param?.let {
            if (it is List<*>
                    && it.isNotEmpty()
                    && it.all { element -> element is Int }
            ) {
                // Is valid
            } else {
                // Thrown rather than passed to onFinish, so the caller decides how the failure is
                // reported.
                throw Throwable("Invalid Parameter")
            }
        }
    }
}
