/*
 * Pairs a SaveConsentsData payload with a timestamp in seconds, as one record
 * kotlinx.serialization can encode.
 */
package com.usercentrics.sdk.models.deviceStorage

import com.usercentrics.sdk.models.api.SaveConsentsData
import kotlinx.serialization.Serializable

@Serializable
internal data class ConsentsBufferEntry(
    val timestampInSeconds: Long,
    val consents: SaveConsentsData,
)
