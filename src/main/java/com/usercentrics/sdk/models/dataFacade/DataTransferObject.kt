/*
 * Groups version, consent, settings, services and a timestamp into one serializable record.
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization writes timestampInSeconds under the key timestamp.
 */
@Serializable
internal data class DataTransferObject(
    val applicationVersion: String,
    val consent: DataTransferObjectConsent,
    val settings: DataTransferObjectSettings,
    val services: List<DataTransferObjectService>,
    @SerialName("timestamp")
    val timestampInSeconds: Long
)
