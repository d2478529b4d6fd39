/*
 * Fetches the translations file for a language by building its URL from the base URL, issuing a
 * GET and decoding the body into translations. HTTP failures go straight to the caller's onError,
 * while decoding failures are logged first and then sent there too.
 */
package com.usercentrics.sdk.core.api.translations

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.api.translations.models.TranslationsDto
import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.core.util.UCLogger
import kotlinx.serialization.json.Json

internal class TranslationsApiImpl(
    private val logger: UCLogger,
    private val requests: HttpRequests,
    private val baseUrl: String
) : TranslationsApi {

    override fun getTranslations(language: String, onSuccess: (TranslationsDto) -> Unit, onError: (Throwable) -> Unit) {
        val url: String = createTranslationsUrl(language)
        requests.get(
            url,
            onSuccess = { response: String ->
                try {
                    val json: Json = JsonFactory.create()
                    val serializer = TranslationsDto.serializer()
                    val translations: TranslationsDto = json.decodeFromString(serializer, response)
                    // Because this call sits inside the try, an exception thrown by the caller's
                    // onSuccess is also logged and routed to onError.
                    onSuccess(translations)
                } catch (err: Throwable) {
                    logger.error("Failed while fetching translations", err)
                    onError(err)
                }
            },
            onError = onError
        )
    }

    private fun createTranslationsUrl(language: String): String {
        // For language "en" this gives baseUrl + "/translations/translations-en.json"; the
        // language is inserted as is.
        return baseUrl + "/translations/translations-${language}.json"
    }
}
