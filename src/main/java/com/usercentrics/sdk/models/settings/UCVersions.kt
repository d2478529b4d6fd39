/*
 * Serializable record of the application, service and settings version strings.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCVersions(
    val application: String,
    val service: String,
    val settings: String
)
