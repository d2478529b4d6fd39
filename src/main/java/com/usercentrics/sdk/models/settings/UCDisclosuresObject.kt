/*
 * Holds one serializable disclosure entry, whose type is decoded by a dedicated serializer.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.tcf.DisclosuresObjectType
import com.usercentrics.sdk.models.tcf.DisclosuresObjectTypeSerializer
import kotlinx.serialization.Serializable

/**
 * Missing fields take defaults: name becomes an empty string, maxAgeSeconds and domain become
 * null, and purposes becomes an empty list.
 */
@Serializable
data class UCDisclosuresObject(
    val identifier: String,
    @Serializable(DisclosuresObjectTypeSerializer::class)
    val type: DisclosuresObjectType,
    val maxAgeSeconds: Double? = null,
    val domain: String? = null,
    val purposes: List<Int> = listOf(),
    val name: String? = ""
)
