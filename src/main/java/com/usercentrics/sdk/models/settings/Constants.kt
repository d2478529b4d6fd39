/*
 * Fixed string constants for settings, including the category value that means none.
 */
package com.usercentrics.sdk.models.settings

object Constants {
    const val CATEGORY_NONE = "none"
    const val FIRST_LAYER_SERVICE_ID = "HJI5SmLm7"
    const val USERCENTRICS_URL = "https://www.usercentrics.com/"
}
