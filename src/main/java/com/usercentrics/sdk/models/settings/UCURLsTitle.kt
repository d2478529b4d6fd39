/*
 * A serializable set of four required title strings for the policy and opt-out links.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCURLsTitle(
    val cookiePolicyTitle: String,
    val dataProcessingAgreementTitle: String,
    val optOutTitle: String,
    val privacyPolicyTitle: String
)
