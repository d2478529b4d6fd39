/*
 * Immutable, serializable pair of a title and its description text.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDescriptionTitle constructor(
    val titleDescription: String,
    val title: String
)
