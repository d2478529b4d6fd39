package com.usercentrics.sdk

/**
 * Build constants of the SDK; sdk_version goes into the user agent and the consents sent.
 */
internal object BuildKonfig {
    /**
     * Changing this changes the user agent and every consent the SDK sends.
     */
    const val sdk_version = "1.0.0"
}
