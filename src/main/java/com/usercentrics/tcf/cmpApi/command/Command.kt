package com.usercentrics.tcf.cmpApi.command

internal abstract class Command(
    private val callback: (List<Any?>) -> Unit,
    var param: Any?,
    val listenerId: Int?,
    private val next: ((List<Any?>) -> Unit)?
) {
    abstract fun getResponse(onFinish: (respType: CommandRespType) -> Unit)

    /**
     * Calls back with the response and whether there was one; a command that throws answers
     * null and false. With a next callback, that callback comes first.
     */
    fun execute() {
        var response: CommandRespType? = null
        runCatching { getResponse { response = it } }
        val result = listOf(response?.value, response != null)
        callback(if (next != null) listOf(next) + result else result)
    }
}
