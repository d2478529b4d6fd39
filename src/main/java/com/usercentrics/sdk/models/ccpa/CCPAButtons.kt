/*
 * Groups two CCPA labels and one button; kotlinx.serialization requires all three, since none has
 * a default.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

@Serializable
data class CCPAButtons(val save: UCLabel, val showSecondLayer: UCButton, val optOutNotice: UCLabel)
