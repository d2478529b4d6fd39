/*
 * Carries an event name, an optional consent type and per-service statuses.
 */
package com.usercentrics.sdk.services.events

import com.usercentrics.sdk.models.settings.UCConsentType

data class UCEvent(
    val name: String,
    val type: UCConsentType?,
    val services: List<UCConsentStatusObject>
)
