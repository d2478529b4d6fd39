/*
 * Holds the state of a consent toggle; both secondary constructors set id to "consent" and leave
 * label null.
 */
package com.usercentrics.sdk.models.settings

data class UCSwitchSettingsUI(
    val id: String,
    val label: String? = null,
    val disabled: Boolean,
    val currentValue: Boolean
) {
    /**
     * Essential services get a disabled switch, and the switch shows the service's current consent
     * status.
     */
    constructor(service: UCService) : this(
        id = "consent",
        disabled = service.isEssential,
        currentValue = service.consent.status
    )

    constructor(tcfHolder: TCFHolder) : this(
        id = "consent",
        disabled = false,
        currentValue = tcfHolder.consentValue
    )
}
