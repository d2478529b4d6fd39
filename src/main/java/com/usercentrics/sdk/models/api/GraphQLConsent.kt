/*
 * Carries one consent record as twelve plain string fields, made serializable through
 * kotlinx.serialization.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * Only referrerControllerId has a default, so callers and decoded input may omit it.
 */
@Serializable
internal data class GraphQLConsent(
    val action: String,
    val appVersion: String,
    val controllerId: String,
    val consentStatus: String,
    val consentTemplateId: String,
    val consentTemplateVersion: String,
    val language: String,
    val processorId: String,
    val referrerControllerId: String = "",
    val settingsId: String,
    val settingsVersion: String,
    val updatedBy: String
)
