/*
 * Serializable pair of consent strings, CCPA and TCF2; either may be null.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQLConsentString(
    val CCPA: String?,
    val TCF2: String?
)
