/*
 * Wraps the three kinds of value a command can answer with. Command.respond passes the value on
 * with a success flag.
 */
package com.usercentrics.tcf.cmpApi.command

internal sealed class CommandRespType {
    abstract val value: Any

    class Response(override val value: com.usercentrics.tcf.cmpApi.response.Response) : CommandRespType()
    class VendorList(override val value: com.usercentrics.tcf.core.model.gvl.VendorList) : CommandRespType()
    class Boolean(override val value: kotlin.Boolean) : CommandRespType()
}
