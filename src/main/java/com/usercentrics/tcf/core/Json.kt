/*
 * Wraps the injected HTTP client so callers can send JSON requests with success and error
 * callbacks. Both post and fetch go through absCall, which sets Accept and credentials headers and
 * chooses POST or GET depending on whether a body is present.
 */
package com.usercentrics.tcf.core

import com.usercentrics.tcf.TCFHttpClient

class Json(private val tcfHttpClient: TCFHttpClient) {
    private fun absCall(
        url: String,
        body: String?,
        allowCredentials: Boolean,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val headers =
            mapOf(
                "Accept" to "application/json",
                "Access-Control-Allow-Credentials" to allowCredentials.toString(),
            )

        // A blank body, even one passed through post, is sent as a GET, so post(url, " ") issues
        // GET url.
        if (!body.isNullOrBlank()) {
            // A null error from the client is replaced here and in the GET branch, so onError
            // always receives a Throwable naming the method and URL.
            tcfHttpClient.post(url, body, headers, { onSuccess(it) }, { onError(it ?: Throwable("POST $url failed")) })
        } else {
            tcfHttpClient.get(url, headers, { onSuccess(it) }, { onError(it ?: Throwable("GET $url failed")) })
        }
    }

    fun post(
        url: String,
        body: String,
        allowCredentials: Boolean = false,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        absCall(url, body, allowCredentials, onSuccess, onError)
    }

    fun fetch(
        url: String,
        allowCredentials: Boolean = false,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        absCall(url, body = null, allowCredentials = allowCredentials, onSuccess = onSuccess, onError = onError)
    }
}
