/*
 * Serializable record of a processing company: its name, address and data protection officer, all
 * required strings.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCProcessingCompany(
    val address: String,
    val dataProtectionOfficer: String,
    val name: String
)
