/*
 * Builds a slash-separated user agent header from platform, versions, app ID and UI mode.
 */
package com.usercentrics.sdk.models.common

data class UCUserAgentInfo(
    val platform: String,
    val osVersion: String,
    val sdkVersion: String,
    val appID: String,
    val predefinedUIFlag: Boolean?
) {

    fun toHeader(): String {
        return "Mobile/$platform/$osVersion/$sdkVersion/$appID/$uiMode"
    }

    /**
     * A null or false flag gives "custom"; only true gives "predefined".
     */
    private val uiMode: String get() = if (predefinedUIFlag == true) "predefined" else "custom"
}
