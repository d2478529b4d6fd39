package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCLabels
import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import com.usercentrics.sdk.models.settings.UISettingsInterface
import kotlinx.serialization.Serializable

/**
 * The CCPA UI: texts, buttons and look of the opt-out banner and its second layer.
 */
@Serializable
data class CCPAUISettings(
    override val language: UCLanguage,
    override val customization: UCCustomization,
    override val poweredBy: UCPoweredBy,
    override val links: UCLinks,
    override val isEmbeddingsEnabled: Boolean,
    override val privacyButton: UCButton,
    val firstLayer: CCPAFirstLayer,
    val secondLayer: CCPASecondLayer,
    val buttons: CCPAButtons,
    val labels: UCLabels,
) : UISettingsInterface
