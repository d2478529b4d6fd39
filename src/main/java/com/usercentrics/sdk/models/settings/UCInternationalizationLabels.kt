/*
 * Gathers the general and service label groups, plus cookie information labels that may be null
 * when absent.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels

class UCInternationalizationLabels(
    val general: UCGeneralLabels,
    val service: UCServiceLabels,
    val cookieInformationLabels: UCCookieInformationLabels?
)
