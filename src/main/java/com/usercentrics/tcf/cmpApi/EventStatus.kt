/*
 * Lists three event states; the lowercase string is not kept as a property.
 */
package com.usercentrics.tcf.cmpApi

enum class EventStatus(str: String) {
    TC_LOADED("tcloaded"),
    CMP_UI_SHOWN("cmpuishown"),
    USER_ACTION_COMPLETE("useractioncomplete");
}
