/*
 * Lists three display states; the lowercase string is not kept as a property.
 */
package com.usercentrics.tcf.cmpApi

enum class DisplayStatus(str: String) {
    VISIBLE("visible"),
    HIDDEN("hidden"),
    DISABLED("disabled");
}
