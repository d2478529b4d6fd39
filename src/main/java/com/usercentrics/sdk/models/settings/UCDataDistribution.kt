/*
 * Holds the processing location and third-party countries as two required serializable strings.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDataDistribution(
    val processingLocation: String,
    val thirdPartyCountries: String
)
