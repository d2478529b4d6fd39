/*
 * Serializable pair of tab buttons, one for categories and one for services, nested in
 * UCSecondLayer.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import kotlinx.serialization.Serializable

@Serializable
data class UCTabs(
    val categories: UCButton,
    val services: UCButton
)
