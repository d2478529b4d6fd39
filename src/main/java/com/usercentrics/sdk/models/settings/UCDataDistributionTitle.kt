/*
 * Holds two required serializable strings titling the processing location and third-party
 * countries.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDataDistributionTitle(
    val processingLocationTitle: String,
    val thirdPartyCountriesTitle: String
)
