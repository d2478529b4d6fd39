/*
 * Holds one deferred API call so CallResponder can replay it later.
 */
package com.usercentrics.tcf.cmpApi

data class APIArgs(
    var command : String,
    var version : Int,
    var callback : (Result : List<Any?>?) -> Unit,
    var params: List<Any?>
)
