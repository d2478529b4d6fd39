package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import com.usercentrics.sdk.models.settings.UISettingsInterface
import kotlinx.serialization.Serializable

/**
 * The TCF UI: texts, buttons, toggles and look of both layers; scope picks the first layer's
 * disclaimer.
 */
@Serializable
data class TCFUISettings(
    override val language: UCLanguage,
    override val customization: UCCustomization,
    override val poweredBy: UCPoweredBy,
    override val links: UCLinks,
    override val isEmbeddingsEnabled: Boolean,
    override val privacyButton: UCButton,
    val firstLayer: TCFFirstLayer,
    val secondLayer: TCFSecondLayer,
    val buttons: TCFButtons,
    val labels: TCFLabels,
    val toggles: TCFToggles,
    val scope: TCFScope,
) : UISettingsInterface
