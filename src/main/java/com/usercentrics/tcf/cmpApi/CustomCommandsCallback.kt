package com.usercentrics.tcf.cmpApi

/**
 * Receives the arguments of a call: for a command, its response and success flag, preceded by the
 * caller's callback when the handler stands in for a built-in command.
 */
typealias CustomCommandsCallback = (List<Any?>) -> Unit
