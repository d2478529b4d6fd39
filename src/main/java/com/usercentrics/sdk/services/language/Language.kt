/*
 * Picks the language to load for a settings id. It reads the available-language list from a
 * time-checked device cache, or fetches it from the language API, then resolves a language from
 * that list. The result goes to callback. A failed fetch goes to onError and callback is not
 * called. With noCacheFlag set, the cache is neither read nor written.
 */
package com.usercentrics.sdk.services.language

import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.language.WarningMessages
import com.usercentrics.sdk.platformLanguage
import com.usercentrics.sdk.services.api.LanguageApi
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.utils.tryToDecodeFromString
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class Language(
    private val languageApi: LanguageApi,
    private val storage: DeviceStorage,
    private val noCacheFlag: Boolean,
    private val logger: UCLogger,
    private val timeMachine: ITimeMachine
) {

    private val listSerializer = ListSerializer(String.serializer())
    private val json = Json { ignoreUnknownKeys = true }

    companion object {
        const val LIST_LANGUAGES_CACHE = "available_languages"
    }

    fun resolveLanguage(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        callback: (String) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // The order is: a stored language in the list, then the settings file's language, then the
        // device language, then the first entry, then "en". Example with available [de, fr], no
        // stored language, jsonFileLanguage "en": a device language of "fr" gives "fr", "it" gives
        // "de", and an empty list gives "en".
        val resolveWithLanguages = { availableLanguages: List<String> ->
            val language = storage.settingsLanguage
            val resultLanguage = when {
                !language.isNullOrBlank() && availableLanguages.contains(language) -> language
                availableLanguages.contains(jsonFileLanguage) -> jsonFileLanguage
                else -> {
                    val deviceLanguage = getMatchingDeviceLanguage(availableLanguages)
                    if (!deviceLanguage.isNullOrBlank() && availableLanguages.contains(deviceLanguage)) {
                        logger.debug(WarningMessages.DEFAULT_DEVICE_LANGUAGE.text)
                        deviceLanguage
                    } else if (availableLanguages.isNotEmpty()) {
                        availableLanguages.first()
                    } else {
                        // Default language
                        logger.debug(WarningMessages.DEFAULT_SDK_LANGUAGE.text)
                        "en"
                    }
                }
            }
            callback.invoke(resultLanguage)
        }

        // A missing cache entry, or one not valid at timeMachine.now(), yields null and forces a
        // fetch. If decoding a valid entry returns null, the list is fetched just as on a cache
        // miss.
        val languages: List<String>? = if (!noCacheFlag) {
            storage.getCache(LIST_LANGUAGES_CACHE).let { cache ->
                if (cache != null && cache.isValid(timeMachine.now())) {
                    val languagesList = json.tryToDecodeFromString(listSerializer, cache.content, logger)

                    logger.debug("Using cached available languages list")

                    languagesList
                } else {
                    null
                }
            }
        } else {
            null
        }

        if (languages == null) {
            languageApi.fetchAvailableLanguages(settingsId, jsonFileVersion,
                { fetchedLanguages ->
                    if (!noCacheFlag) {
                        // Stores the fetched list as a JSON string array, the same form the cache
                        // read decodes. Later calls can then skip the network while the entry
                        // stays valid.
                        storage.saveCache(LIST_LANGUAGES_CACHE, json.encodeToString(listSerializer, fetchedLanguages))
                    }
                    resolveWithLanguages(fetchedLanguages)
                }, onError)
        } else {
            resolveWithLanguages(languages)
        }
    }

    /**
     * Returns the platform language only on an exact string match in the list. No partial or
     * region-stripped match is tried.
     */
    private fun getMatchingDeviceLanguage(availableLanguages: List<String>): String? {
        val deviceLanguage = platformLanguage()
        return if (availableLanguages.contains(deviceLanguage)) {
            deviceLanguage
        } else null
    }

}
