/*
 * Serializable pair of a consent action and a consent type.
 */
package com.usercentrics.sdk.models.dataFacade

import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import kotlinx.serialization.Serializable

/**
 * Serialized as the consent field of DataTransferObject.
 */
@Serializable
internal data class DataTransferObjectConsent(
    val action: UCConsentAction,
    val type: UCConsentType
)
