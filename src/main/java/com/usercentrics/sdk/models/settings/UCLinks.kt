/*
 * Serializable group of three non-null UCLink values, each named by its field.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCLinks(
    val cookiePolicy: UCLink,
    val imprint: UCLink,
    val privacyPolicy: UCLink
)
