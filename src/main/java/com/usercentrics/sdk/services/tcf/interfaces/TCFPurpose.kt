/*
 * A purpose in TCFData. Consents are null until decided; stackId is the lowest selected stack
 * holding it.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFPurpose(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
    val showLegitimateInterestToggle: Boolean,
    val isPartOfASelectedStack: Boolean,
    val stackId: Int?
)
