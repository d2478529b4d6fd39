/*
 * Serializable description text with an optional short variant; nothing ties a non-null
 * shortDescription to isShortEnabled.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
data class UCFirstLayerDescription(
    val isShortEnabled: Boolean,
    val defaultDescription: String,
    val shortDescription: String?
)
