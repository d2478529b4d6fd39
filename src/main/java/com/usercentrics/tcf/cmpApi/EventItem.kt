/*
 * Bundles a listener callback, its parameter and an optional follow-up callback.
 */
package com.usercentrics.tcf.cmpApi

data class EventItem(var callback: CustomCommandsCallback, var param: Any?, var next: CustomCommandsCallback?)
