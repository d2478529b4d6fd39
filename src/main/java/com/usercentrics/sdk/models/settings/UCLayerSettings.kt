/*
 * Combines the header, footer and content settings of one layer.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.api.UCLinkType

class UCLayerSettings(
    val headerSettings: UCHeaderSettings,
    val footerSettings: UCFooterSettings,
    val contentSettings: UCContentSettings
) {
    /**
     * Hands the link straight to contentSettings; this class adds no handling of its own.
     */
    fun openLink(link: UCLinkType) {
        contentSettings.openLink(link)
    }
}
