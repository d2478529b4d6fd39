/*
 * Carries fifteen label strings as one immutable value that kotlinx.serialization can encode and
 * decode.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * No field has a default or is nullable, so decoding fails when any key is absent or null.
 */
@Serializable
data class UCGeneralLabels(
    val consentGiven: String,
    val consentNotGiven: String,
    val consentType: String,
    val controllerId: String,
    val copy: String,
    val date: String,
    val decision: String,
    val explicit: String,
    val explicitLabel: String,
    val implicit: String,
    val implicitLabel: String,
    val processorId: String,
    val showMore: String,
    val readMore: String,
    val more: String,
)
