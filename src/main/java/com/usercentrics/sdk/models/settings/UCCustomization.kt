/*
 * Serializable color, font and logo settings; the raw logo value is reachable only through its
 * accessor.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.forceHttps
import kotlinx.serialization.Serializable

@Serializable
data class UCCustomization(
    val color: UCCustomizationColor,
    val font: UCCustomizationFont,
    private val logoUrl: String?
) {
    /**
     * A null logo skips forceHttps and returns null.
     */
    fun logoUrl(): String? = logoUrl?.forceHttps()
}
