/*
 * Waits for two independent results, settings with services and translations, in either order.
 * Once all three values are present, it maps them into extended settings exactly once for the
 * caller. Both callbacks are cleared after the first success or the first error, so later arrivals
 * cannot report a second outcome.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.core.api.translations.models.TranslationsDto
import com.usercentrics.sdk.models.api.ApiAggregatorService
import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.settings.UCExtendedSettings

internal class CallbacksAggregator(
    private val settingsMapper: SettingsMapper,
    private val controllerId: String?,
    private var onSuccess: ((UCExtendedSettings) -> Unit)?,
    private var onError: ((UCError) -> Unit)?
) {
    private var apiSettings: ApiSettings? = null
    private var apiServices: List<ApiAggregatorService>? = null
    private var translations: TranslationsDto? = null

    fun onSuccessSettingsAndServices(
        apiSettings: ApiSettings,
        apiServices: List<ApiAggregatorService>
    ) {
        this.apiSettings = apiSettings
        this.apiServices = apiServices
        invokeSuccessCallback()
    }

    fun onSuccessTranslations(translations: TranslationsDto) {
        this.translations = translations
        invokeSuccessCallback()
    }

    fun onError(error: UCError) = this.invokeErrorCallback(error)

    fun onError(cause: Throwable) = this.invokeErrorCallback(UCError(cause.toString(), cause))

    /**
     * Whichever of the two success calls arrives last triggers mapping, and the earlier one just
     * stores its data. If the same data is delivered again after a success, mapping reruns but
     * reports nothing, because onSuccess is already null.
     */
    private fun invokeSuccessCallback() {
        if (this.apiSettings != null && this.apiServices != null && this.translations != null) {
            try {
                val result = this.settingsMapper.map(
                    settings = this.apiSettings!!,
                    apiServices = this.apiServices!!,
                    translations = this.translations!!,
                    controllerId = controllerId
                )
                // An exception thrown here, whether by the mapper or by the caller's onSuccess
                // itself, is caught and reported through the error path.
                this.onSuccess?.invoke(result)
            } catch (e: Throwable) {
                this.onError(e)
                // Returning here skips the cleanup below; the error path has already cleared both
                // callbacks.
                return
            }

            this.onSuccess = null
            this.onError = null
        }
    }

    private fun invokeErrorCallback(e: UCError) {
        // Only the first error reaches the caller. Clearing both callbacks also blocks any success
        // that completes afterwards.
        this.onError?.invoke(e)
        this.onSuccess = null
        this.onError = null
    }
}
