/*
 * Serializable button description; url is optional and defaults to null when absent.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCButton(
    val isEnabled: Boolean,
    val label: String,
    val url: String? = null
)
