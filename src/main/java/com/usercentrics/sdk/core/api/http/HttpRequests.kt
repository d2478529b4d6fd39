/*
 * Declares callback-based GET and POST requests: each reports a string response through onSuccess
 * or a Throwable through onError, and headers default to null.
 */
package com.usercentrics.sdk.core.api.http

interface HttpRequests {
    fun get(
        url: String,
        headers: HttpHeaders? = null,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    )

    fun post(
        url: String,
        bodyData: String,
        headers: HttpHeaders? = null,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    )
}
