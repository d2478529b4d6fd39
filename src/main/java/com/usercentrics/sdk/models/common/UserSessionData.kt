package com.usercentrics.sdk.models.common

import com.usercentrics.sdk.models.deviceStorage.StorageService
import kotlinx.serialization.Serializable

/**
 * What getUserSessionData hands out as JSON, for another device or a web view to restore.
 */
@Serializable
internal data class UserSessionData(
    val consents: List<StorageService>,
    val controllerId: String,
    val language: String,
    val tcf: UserSessionDataTCF?,
    val ccpaString: String?
)
