/*
 * Groups optional font and logo overrides with a close-button flag.
 */
package com.usercentrics.sdk.ui

import android.graphics.Typeface
import com.usercentrics.sdk.UCImage

class PredefinedUISettings(
    var customFont: Typeface? = null,
    var customLogo: UCImage? = null,
    var showCloseButton: Boolean = showCloseButtonDefault,
) {
    companion object {
        /**
         * Default false keeps the close button hidden unless set.
         */
        const val showCloseButtonDefault = false
    }
}
