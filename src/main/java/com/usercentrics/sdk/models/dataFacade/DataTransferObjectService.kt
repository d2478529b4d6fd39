/*
 * Immutable serializable service record; data-class equality and hashing compare all five fields.
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.Serializable

@Serializable
internal data class DataTransferObjectService(
    val id: String,
    val name: String,
    val status: Boolean,
    val version: String,
    val processorId: String
)
