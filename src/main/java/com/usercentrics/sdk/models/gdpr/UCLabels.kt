/*
 * Bundles the general and service label sets into one value that kotlinx.serialization encodes and
 * decodes as a unit.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCGeneralLabels
import com.usercentrics.sdk.models.settings.UCServiceLabels
import kotlinx.serialization.Serializable

@Serializable
data class UCLabels(
    val general: UCGeneralLabels,
    val service: UCServiceLabels
)
