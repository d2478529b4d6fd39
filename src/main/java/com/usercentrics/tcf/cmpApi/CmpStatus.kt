/*
 * Three CMP states; the label argument is not kept as a property.
 */
package com.usercentrics.tcf.cmpApi

enum class CmpStatus(str: String) {
    LOADING("loading"),
    LOADED("loaded"),
    ERROR("error");
}
