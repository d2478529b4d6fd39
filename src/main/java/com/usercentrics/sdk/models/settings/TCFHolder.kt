package com.usercentrics.sdk.models.settings

/**
 * A TCF purpose, special feature, stack or vendor as a card shows it, with the user's current
 * consent and, where it applies, legitimate interest.
 */
data class TCFHolder(
    val type: TCFServiceType,
    val id: Int,
    val title: String,
    val description: String?,
    val consentValue: Boolean,
    val legitimateInterestValue: Boolean? = null,
)
