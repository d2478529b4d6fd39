/*
 * Wraps a map from string keys to CustomCommandsCallback handlers.
 */
package com.usercentrics.tcf.cmpApi

data class CustomCommands(var commands: Map<String, CustomCommandsCallback>)
