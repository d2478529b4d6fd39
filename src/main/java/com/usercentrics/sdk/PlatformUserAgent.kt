/*
 * Builds user-agent info from the Android API level, SDK version, app package name and the given
 * web-view flag; a null context throws IllegalArgumentException.
 */
package com.usercentrics.sdk

import android.content.Context
import android.os.Build

import com.usercentrics.sdk.models.common.UCUserAgentInfo

internal actual fun platformUserAgent(context: Context?, isWebView: Boolean?): UCUserAgentInfo {
    if (context == null) throw IllegalArgumentException("The provided application context *must* not be null")
    return UCUserAgentInfo(
        "Android",
        Build.VERSION.SDK_INT.toString(),
        BuildKonfig.sdk_version,
        context.packageName,
        isWebView,
    )
}
