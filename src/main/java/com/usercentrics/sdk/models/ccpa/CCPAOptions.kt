/*
 * Carries CCPA options as a serializable data class whose fields are all optional.
 */
package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so keys missing from decoded input cause no error.
 */
@Serializable
data class CCPAOptions(
    val isEnabled: Boolean? = null,
    val displayCmpOnlyToRegionUsers: CCPARegion? = null,

    val showCmpOnFirstTimeVisit: Boolean? = null,
    val reshowCmpInDays: Int? = null,
    val iabLspaAgreementExists: Boolean? = null
)
