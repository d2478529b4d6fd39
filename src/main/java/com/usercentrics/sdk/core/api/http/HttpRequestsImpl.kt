/*
 * Adapts the synchronous HttpClient to the callback-style HttpRequests interface. Each get or post
 * launches a coroutine on a new MainScope and runs the client call on Dispatchers.Default. It then
 * invokes onSuccess or onError back on the main dispatcher. Before every call, appendUserAgent
 * builds the header set sent to the client.
 */
package com.usercentrics.sdk.core.api.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HttpRequestsImpl(
    internal val httpClient: HttpClient,
    private val userAgentHeader: String
) : HttpRequests {

    override fun get(
        url: String,
        headers: HttpHeaders?,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val scope = MainScope()
        scope.launch {
            try {
                // Runs the blocking client call on Dispatchers.Default; the result resumes on the
                // main dispatcher.
                val response = withContext(Dispatchers.Default) {
                    httpClient.get(url, appendUserAgent(headers))
                }
                onSuccess.invoke(response)
            } catch (ex: Throwable) {
                // Also catches exceptions thrown by onSuccess itself, so those reach onError too.
                onError(ex)
            }
        }
    }

    override fun post(
        url: String,
        bodyData: String,
        headers: HttpHeaders?,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val scope = MainScope()
        scope.launch {
            try {
                val response = withContext(Dispatchers.Default) {
                    httpClient.post(url, appendUserAgent(headers), bodyData)
                }
                onSuccess.invoke(response)
            } catch (ex: Throwable) {
                onError(ex)
            }
        }
    }

    // Caller headers are added after the default User-Agent, so they can override it
    internal fun appendUserAgent(headers: HttpHeaders?): HttpHeaders {
        val headersMap = mutableMapOf(
            "User-Agent" to userAgentHeader
        )
        // With null headers the result holds just the default User-Agent entry.
        headers?.map?.forEach { (key, value) ->
            headersMap[key] = value
        }

        return HttpHeaders(headersMap)
    }
}
