/*
 * Serializable list of GraphQLConsent entries whose consent string defaults to null when not
 * given.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class SaveConsentsVariables(
        val consents: List<GraphQLConsent>,
        val consentString: GraphQLConsentString? = null
)
