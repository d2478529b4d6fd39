/*
 * Immutable serializable settings record; no field has a default, so decoding fails if any key is
 * missing.
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.Serializable

@Serializable
internal data class DataTransferObjectSettings(
    val id: String,
    val controllerId: String,
    val referrerControllerId: String,
    val language: String,
    val version: String
)
