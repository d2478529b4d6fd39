/*
 * Serializable country code, name and region code; all three are required non-null strings.
 */
package com.usercentrics.sdk.models.location

import kotlinx.serialization.Serializable

@Serializable
internal data class CountryData(
        val countryCode: String,
        val countryName: String,
        val regionCode: String
)
