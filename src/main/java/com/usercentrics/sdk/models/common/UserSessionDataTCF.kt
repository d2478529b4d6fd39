/*
 * TCF part of exported session data: TC string and vendors.
 */
package com.usercentrics.sdk.models.common

import kotlinx.serialization.Serializable

@Serializable
internal data class UserSessionDataTCF(
    val tcString: String,
    val vendors: List<Int>
)
