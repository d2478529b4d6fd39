/*
 * Enumerates the six supported commands, each paired with its label string, for example getTCData
 * for GET_TC_DATA.
 */
package com.usercentrics.tcf.cmpApi.command

internal enum class TCFCommand(val label: String) {

    PING("ping"),
    GET_TC_DATA("getTCData"),
    GET_IN_APP_TC_DATA("getInAppTCData"),
    GET_VENDOR_LIST("getVendorList"),
    ADD_EVENT_LISTENER("addEventListener"),
    REMOVE_EVENT_LISTENER("removeEventListener");

}
