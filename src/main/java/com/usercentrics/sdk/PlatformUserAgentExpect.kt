/*
 * Each platform supplies the user-agent info sent with SDK requests.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.models.common.UCUserAgentInfo

internal expect fun platformUserAgent(context: Context?, isWebView: Boolean?): UCUserAgentInfo
