/*
 * Serializable stored settings, with missing fields defaulting to empty, that report the newest
 * interaction timestamp across services.
 */
package com.usercentrics.sdk.models.deviceStorage

import kotlinx.serialization.Serializable

@Serializable
data class StorageSettings(
    val controllerId: String = "",
    val id: String = "",
    val language: String = "",
    val services: List<StorageService> = emptyList(),
    val version: String = ""
) {
    fun getGdprServiceLastInteractionTimestamp(): Long? {
        // Services without history are skipped, and the result is null only if no service has any.
        return services.mapNotNull { it.getLastInteractionTimestamp() }
            .reduceOrNull { acc, timestamp ->
                if (acc < timestamp) timestamp else acc
            }
    }
}
