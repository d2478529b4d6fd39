package com.usercentrics.sdk.core.application

import android.content.Context
import com.usercentrics.sdk.models.common.NOT_INITIALIZED_ERROR
import com.usercentrics.sdk.models.common.NULL_APP_CONTEXT_ANDROID_ERROR
import com.usercentrics.sdk.models.common.UserOptions

/**
 * Holds the container of the SDK set up last; each set-up builds it anew on the application
 * context.
 */
internal object UsercentricsApplication {
    private var application: Application? = null

    /**
     * A null context is refused with IllegalArgumentException.
     */
    fun setInitialValues(settingsId: String, options: UserOptions?, context: Context?) {
        requireNotNull(context) { NULL_APP_CONTEXT_ANDROID_ERROR }
        // The application context outlives activities, and the given context is used when it has
        // none; each call replaces the previous container.
        application = Application(context.applicationContext ?: context, options).also {
            it.logger.debug("Setting up the SDK for settingsId $settingsId")
        }
    }

    /**
     * Throws IllegalStateException until setInitialValues has run.
     */
    fun provide(): Application = checkNotNull(application) { NOT_INITIALIZED_ERROR }
}
