/*
 * Lets the TCF code send POST and GET requests, delivering the response body or a nullable error
 * through callbacks.
 */
package com.usercentrics.tcf

interface TCFHttpClient {
    fun post(
        url: String,
        body: String,
        headers: Map<String, String>,
        onSuccess: (String) -> Unit,
        onError: (Throwable?) -> Unit
    )

    fun get(
        url: String,
        params: Map<String, String>,
        onSuccess: (String) -> Unit,
        onError: (Throwable?) -> Unit
    )
}
