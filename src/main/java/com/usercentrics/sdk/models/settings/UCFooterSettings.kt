/*
 * Carries footer settings: a powered-by entry, optional buttons and an opt-out toggle with its
 * starting state.
 */
package com.usercentrics.sdk.models.settings

/**
 * Callers must pass poweredBy and optOutToggleInitialValue; every other property defaults to null
 * when omitted.
 */
class UCFooterSettings(
    val poweredBy: UCPoweredBy,
    val okButton: UCFooterButton? = null,
    val acceptAll: UCFooterButton? = null,
    val denyAll: UCFooterButton? = null,
    val saveSettings: UCFooterButton? = null,
    val manageSettings: UCFooterButton? = null,
    val optOutToggle: UCFooterEntry? = null,
    val optOutToggleInitialValue: Boolean,
)
