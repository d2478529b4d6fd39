/*
 * Holds an optional header logo, as an image or a URL; both default to null.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.UCImage

class UCHeaderLogo(val customLogo: UCImage? = null, val logoURL: String? = null)
