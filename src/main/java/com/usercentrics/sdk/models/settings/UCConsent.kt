/*
 * Pairs a consent status with its list of history entries.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * History items have no fixed serializer, so the format must supply one at runtime.
 */
@Serializable
data class UCConsent(
    @get:JvmName("getHistory") var history: List<@Contextual UCConsentHistory>,
    @get:JvmName("getStatus") val status: Boolean
)
