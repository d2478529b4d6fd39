/*
 * Declares synchronous GET and POST calls that each return the response body as a string.
 */
package com.usercentrics.sdk.core.api.http

interface HttpClient {
    fun get(url: String, headers: HttpHeaders): String
    fun post(url: String, headers: HttpHeaders, bodyData: String): String
}
