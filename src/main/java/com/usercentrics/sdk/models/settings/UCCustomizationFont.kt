package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCCustomizationFont(
    /**
     * Font family name; defaults to "".
     */
    val family: String = defaultFamily,

    /**
     * Font size; defaults to 14.
     */
    val size: Int = defaultSize
) {
    /**
     * Constructor defaults: decoding fills an absent field from these constants.
     */
    companion object {
        const val defaultFamily = ""
        const val defaultSize = 14
    }
}
