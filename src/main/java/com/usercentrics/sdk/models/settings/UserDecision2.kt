package com.usercentrics.sdk.models.settings

/**
 * A choice made in the predefined UI on the card with this id (see ServicesIdStrategy);
 * legitimateInterestConsent is set only for TCF items that have that toggle.
 */
data class UserDecision2(
    val id: String,
    val consent: Boolean,
    val legitimateInterestConsent: Boolean? = null,
)
