/*
 * Bundles general, non-TCF, vendor and cookie-information label sets into one
 * kotlinx.serialization data class, so all four are encoded and decoded together.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.gdpr.UCLabels
import kotlinx.serialization.Serializable

@Serializable
data class TCFLabels(
    val general: TCFGeneralLabels,
    val nonTCFLabels: UCLabels,
    val vendor: TCFVendor,
    val cookieInformation: UCCookieInformationLabels,
)
