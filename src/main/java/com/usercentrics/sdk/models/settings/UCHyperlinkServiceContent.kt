/*
 * A service content variant that carries only a URL, and is compared by that URL as a data class.
 */
package com.usercentrics.sdk.models.settings

data class UCHyperlinkServiceContent(val url: String) : UCServiceContent()
