package com.usercentrics.sdk.core.util

import android.util.Log

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
internal class UCLogger(private val tag: String = "Usercentrics") {
    /**
     * A null throwable logs only the message, and the tag defaults to "Usercentrics".
     */
    fun debug(message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    fun warning(message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
