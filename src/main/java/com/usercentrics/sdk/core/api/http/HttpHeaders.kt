/*
 * Wraps a read-only map of header names to values, empty by default.
 */
package com.usercentrics.sdk.core.api.http

class HttpHeaders(val map: Map<String, String> = mapOf())
