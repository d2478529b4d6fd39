/*
 * Holds the cookie-information API and logger together so UI code receives both from one object.
 */
package com.usercentrics.sdk.manager

import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.UCCookieInformationApi

internal class UIDependencyManager(
    public val cookieInformationApi: UCCookieInformationApi,
    public val logger: UCLogger,
)
