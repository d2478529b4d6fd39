/*
 * TCF service kinds implementing BaseServiceType; every prefix begins with "TCF", which sets them
 * apart from the GDPR prefixes.
 */
package com.usercentrics.sdk.models.settings

enum class TCFServiceType(override val prefix: String) : BaseServiceType {
    VENDOR("TCFVendor"),
    STACK("TCFStack"),
    SPECIAL_FEATURE("TCFSpecialFeature"),
    PURPOSE("TCFPurpose"),
    SPECIAL_PURPOSE("TCFSpecialPurpose"),
    FEATURE("TCFFeature")
}
