package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * The links of a service, titled by UCURLsTitle; an empty string means none is given.
 */
@Serializable
data class UCURLs(
    val cookiePolicy: String,
    val dataProcessingAgreement: String,
    val optOut: String,
    val privacyPolicy: String
)
