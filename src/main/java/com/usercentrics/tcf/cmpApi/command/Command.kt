package com.usercentrics.tcf.cmpApi.command

internal abstract class Command(
    private val callback: (List<Any?>) -> Unit,
    var param: Any?,
    val listenerId: Int?,
    private val next: ((List<Any?>) -> Unit)?
) {
    abstract fun getResponse(onFinish: (respType: CommandRespType) -> Unit)

    /**
     * Records whether the callback has already run once.
     */
    private var answered = false

    /** A command that throws before it answers answers null and false. */
    fun execute() {
        try {
            getResponse(::respond)
        } catch (e: Throwable) {
            // A throw after the answer is rethrown, so the callback never runs twice.
            if (answered) throw e
            respond(null)
        }
    }

    /**
     * Calls back with the response, which may come later, and whether there was one. With a next
     * callback, that callback comes first.
     */
    protected fun respond(response: CommandRespType?) {
        answered = true
        // For example, a response R gives [R.value, true], and no response gives [null, false].
        val result = listOf(response?.value, response != null)
        callback(if (next != null) listOf(next) + result else result)
    }
}
