/*
 * Groups optional regular and bold typefaces and a logo image; each defaults to null.
 */
package com.usercentrics.sdk.models.common

import android.graphics.Typeface
import com.usercentrics.sdk.UCImage

@Deprecated(message = "Use [PredefinedUISettings] instead")
data class CustomAssets(
    val customFontRegular: Typeface? = null,
    val customFontBold: Typeface? = null,
    val customLogo: UCImage? = null
)
