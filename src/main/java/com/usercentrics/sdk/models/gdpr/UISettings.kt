package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import com.usercentrics.sdk.models.settings.UISettingsInterface
import kotlinx.serialization.Serializable

/**
 * The GDPR UI: texts, buttons and look of the first and second layer.
 */
@Serializable
data class UISettings(
    override val language: UCLanguage,
    override val customization: UCCustomization,
    override val poweredBy: UCPoweredBy,
    override val links: UCLinks,
    override val isEmbeddingsEnabled: Boolean,
    override val privacyButton: UCButton,
    val firstLayer: UCFirstLayer,
    val secondLayer: UCSecondLayer,
    val buttons: UCButtons,
    val labels: UCLabels,
) : UISettingsInterface
