/*
 * Holds fixed texts stating why the first layer is shown, each prefixed "FIRST_LAYER cause:" and
 * tagged with CCPA, GDPR or TCF where one framework applies.
 */
package com.usercentrics.sdk.services.initialValues.variants

/**
 * These are const vals, so Kotlin inlines the text at each use site, and changing a wording needs
 * the callers recompiled.
 */
internal object FirstLayerReasons {
    const val firstInit = "FIRST_LAYER cause: It is the first initialization"
    const val firstInitCCPA = "FIRST_LAYER cause: [CCPA] The 'Show CMP on first time visit' option is enabled and it is the first initialization"
    const val noConsentActionPerformedGDPR = "FIRST_LAYER cause: [GDPR] The user has never taken any action on the consents yet"
    const val nonDisclosedVendorsTCF = "FIRST_LAYER cause: [TCF] Selected vendors include non disclosed"
    const val shouldReshowAfterTimeCCPA = "FIRST_LAYER cause: [CCPA] The 'Reshow CCPA CMP' configured time has passed"
    const val shouldReshowAfterTimeGDPR = "FIRST_LAYER cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed"
    const val versionChangeRequiresReshow = "FIRST_LAYER cause: Settings version has changed"
}
