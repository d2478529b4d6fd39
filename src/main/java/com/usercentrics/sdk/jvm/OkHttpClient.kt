/*
 * Implements the SDK's HttpClient on top of OkHttp: each GET or POST runs synchronously on the
 * calling thread and returns the response body as a string. Both methods copy the caller's headers
 * through buildHeaders before adding their own JSON content header.
 */
package com.usercentrics.sdk.jvm

import com.usercentrics.sdk.core.api.http.HttpClient
import com.usercentrics.sdk.core.api.http.HttpHeaders
import com.usercentrics.sdk.models.api.Constants
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("KotlinConstantConditions")
public class OkHttpClient(timeout: Long = Constants.DEFAULT_TIMEOUT_MILLIS) : HttpClient {
    private val client = okhttp3.OkHttpClient.Builder()
        .dns(Inet4DnsSelector())
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .build()

    override fun get(url: String, headers: HttpHeaders): String {
        val request = Request.Builder().url(url).headers(buildHeaders(headers))
            .addHeader("Accept", "application/json")
            .build()

        val response = client.newCall(request).execute()

        // A PNG reply yields an empty string without reading its body; any other or absent
        // Content-Type has its body read as text, whatever the status code.
        return if (response.header("Content-Type") != "image/png") {
            response.body!!.string()
        } else {
            ""
        }
    }

    override fun post(url: String, headers: HttpHeaders, bodyData: String): String {
        val request = Request.Builder().url(url).headers(buildHeaders(headers))
            .addHeader("Content-Type", "application/json")
            .post(bodyData.toRequestBody())
            .build()

        val response = client.newCall(request).execute()
        return response.body!!.string()
    }

    private fun buildHeaders(headers: HttpHeaders): Headers {
        val builder = Headers.Builder()
        for ((key, value) in headers.map) {
            builder.add(key, value)
        }
        return builder.build()
    }
}
