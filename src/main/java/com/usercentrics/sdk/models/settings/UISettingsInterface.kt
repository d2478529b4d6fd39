/*
 * Declares the read-only UI settings values that any implementing class must provide.
 */
package com.usercentrics.sdk.models.settings

interface UISettingsInterface {
    val language: UCLanguage
    val customization: UCCustomization
    val poweredBy: UCPoweredBy
    val links: UCLinks
    val isEmbeddingsEnabled: Boolean
    val privacyButton: UCButton
}
