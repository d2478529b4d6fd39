/*
 * A serializable wrapper around one label string, compared by value as a data class.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCLabel(
        val label: String
)
