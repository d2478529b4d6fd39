/*
 * Serializable group of four button entries: accept-all and save are typed UCLabel, while deny-all
 * and show-second-layer are UCButton.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

@Serializable
data class UCButtons(
    val acceptAll: UCLabel,
    val denyAll: UCButton,
    val save: UCLabel,
    val showSecondLayer: UCButton,
)
