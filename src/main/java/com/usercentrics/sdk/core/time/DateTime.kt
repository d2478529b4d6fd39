package com.usercentrics.sdk.core.time

/**
 * A point in time, in milliseconds since the epoch.
 */
internal data class DateTime(val timestampInMillis: Long)
