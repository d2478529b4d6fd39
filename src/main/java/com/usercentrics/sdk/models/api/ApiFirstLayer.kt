/*
 * Holds two optional flags and a logo position; absent keys decode to null through the defaults.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiFirstLayer(
    val hideButtonDeny: Boolean? = null,
    val hideLanguageSwitch: Boolean? = null,
    val logoPosition: UCLogoPosition? = null
)
