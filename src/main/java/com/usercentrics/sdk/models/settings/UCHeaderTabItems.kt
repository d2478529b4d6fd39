/*
 * Bundles header tab options: logo position, an optional logo, a close button flag and optional
 * language settings.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.gdpr.UCLogoPosition

class UCHeaderTabItems(
    val logoPosition: UCLogoPosition,
    val logo: UCHeaderLogo?,
    val showCloseButton: Boolean,
    val language: UCLanguageSettings?
)
