/*
 * Wraps a list of disclosure entries so they decode from one serialized object.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDisclosuresObjectResponse(
    val disclosures: List<UCDisclosuresObject>
)
