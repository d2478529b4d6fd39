/*
 * Holds the serializable labels for the consent, legitimate-interest and special-feature toggles.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

/**
 * All three fields are required, since none has a default value.
 */
@Serializable
data class TCFToggles(
    val consent: UCLabel,
    val legitimateInterest: UCLabel,
    val specialFeaturesToggle: TCFLabelOnOff,
)
