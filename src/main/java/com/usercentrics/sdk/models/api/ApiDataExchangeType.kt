/*
 * Enumerates data-exchange kinds, each carrying an integer code; UNKNOWN uses -1, unlike the
 * positive codes.
 */
package com.usercentrics.sdk.models.api

internal enum class ApiDataExchangeType(val value: Int) {
    DATA_LAYER(1),
    WINDOW_EVENT(4),
    UNKNOWN(-1),
}
