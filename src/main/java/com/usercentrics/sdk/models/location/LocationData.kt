/*
 * Serializable wrapper that holds the client's country data under the clientLocation key.
 */
package com.usercentrics.sdk.models.location

import kotlinx.serialization.Serializable

@Serializable
internal data class LocationData(
    val clientLocation: CountryData
)
