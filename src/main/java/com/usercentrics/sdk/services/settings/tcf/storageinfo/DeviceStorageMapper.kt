/*
 * Turns each device-storage disclosure into a display entry made of a title and detail lines, all
 * built from localized cookie-information labels. map keeps the order of the disclosures and
 * builds the identifier suffix first, because the title embeds it. It then adds the duration, type
 * and optional domain lines. An empty disclosure list gives an empty result.
 */
package com.usercentrics.sdk.services.settings.tcf.storageinfo

import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.settings.UCDeviceStorageContent
import com.usercentrics.sdk.models.settings.UCDisclosuresObject
import com.usercentrics.sdk.models.settings.UCDisclosuresObjectResponse

internal class DeviceStorageMapper(
    private val deviceStorage: UCDisclosuresObjectResponse,
    private val cookieInformationLabels: UCCookieInformationLabels
) {
    /**
     * Identifier "abc" gives " | <identifier label>: abc", and a blank identifier gives an empty
     * suffix.
     */
    private fun buildIdentifier(disclosure: UCDisclosuresObject): String =
        if (disclosure.identifier.isNotBlank()) {
            " | " + cookieInformationLabels.identifier + ": " + disclosure.identifier
        } else {
            ""
        }

    /**
     * With name "sid" and that suffix, the title reads "<name label>: sid | <identifier label>:
     * abc". A null or blank name falls back to the identifier alone.
     */
    private fun buildTitle(disclosure: UCDisclosuresObject, identifier: String): String =
        if (!disclosure.name.isNullOrBlank()) {
            cookieInformationLabels.name + ": " + disclosure.name + identifier
        } else {
            cookieInformationLabels.identifier + ": " + disclosure.identifier
        }

    private fun buildAdditionalInformation(disclosure: UCDisclosuresObject): List<String> {
        val eachAdditionalInformation = mutableListOf<String>()

        // A null, zero or negative age shows "-" instead of a formatted duration.
        val parsedSeconds = disclosure.maxAgeSeconds ?: 0.0
        var cookieMaxAgeLabel = "-"
        if (parsedSeconds > 0)
            cookieMaxAgeLabel = cookieInformationLabels.cookieMaxAgeLabel(parsedSeconds)
        var text = cookieInformationLabels.duration + ": " + cookieMaxAgeLabel
        eachAdditionalInformation.add(text)

        eachAdditionalInformation.add(cookieInformationLabels.type + ": " + disclosure.type.type)

        // The domain line is added only when the domain is not blank. Exactly "*" becomes the
        // any-domain label, a pattern such as "*.a.b" becomes the multiple-domains label, and any
        // other value is shown as is.
        text = disclosure.domain ?: ""
        if (text.isNotBlank()) {
            if (disclosure.domain == "*") {
                text = cookieInformationLabels.anyDomain
            } else if (text.contains("*")) {
                text = cookieInformationLabels.multipleDomains
            }
            eachAdditionalInformation.add(cookieInformationLabels.domain + ": " + text)
        }

        return eachAdditionalInformation
    }

    /**
     * Maps the device storage disclosures to a list of UCDeviceStorageContent.
     */
    fun map(): List<UCDeviceStorageContent> {
        return this.deviceStorage.disclosures.map { disclosure ->
            val identifier = buildIdentifier(disclosure)
            val title = buildTitle(disclosure, identifier)
            val additionalInformation = buildAdditionalInformation(disclosure)
            UCDeviceStorageContent(
                title = title,
                content = additionalInformation
            )
        }
    }
}
