/*
 * Serializable per-service consent record that can report the latest timestamp in its history.
 */
package com.usercentrics.sdk.models.deviceStorage

import com.usercentrics.sdk.models.settings.UCConsentHistory
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class StorageService(
    val history: List<@Contextual UCConsentHistory>,
    val id: String,
    val processorId: String,
    val status: Boolean
) {
    fun getLastInteractionTimestamp(): Long? {
        // Returns null when history is empty; otherwise keeps the larger value at each step, so
        // timestamps 5, 9, 3 give 9.
        return history.map { it.timestampInMillis }
            .reduceOrNull { acc, timestamp ->
                if (acc < timestamp) timestamp else acc
            }
    }
}
