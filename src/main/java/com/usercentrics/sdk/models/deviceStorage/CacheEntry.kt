/*
 * Pairs stored text with the time it was written, and checks whether it is still fresh.
 */
package com.usercentrics.sdk.models.deviceStorage

import kotlinx.serialization.Serializable

@Serializable
internal data class CacheEntry(val content: String, val timestampInMillis: Long) {

    fun isValid(currentTimeInMillis: Long): Boolean {
        val lifeTime = currentTimeInMillis - timestampInMillis
        // Strict comparison: an entry exactly 48h old is already invalid.
        return lifeTime < CACHE_MAX_DURATION_MILLIS
    }

    companion object {
        const val CACHE_MAX_DURATION_MILLIS = 172800000L // 48h
    }
}
