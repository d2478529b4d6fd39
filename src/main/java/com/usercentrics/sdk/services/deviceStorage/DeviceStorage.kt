package com.usercentrics.sdk.services.deviceStorage

import android.content.SharedPreferences
import com.usercentrics.ccpa.CCPA
import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.deviceStorage.CacheEntry
import com.usercentrics.sdk.models.deviceStorage.ConsentsBuffer
import com.usercentrics.sdk.models.deviceStorage.StorageCache
import com.usercentrics.sdk.models.deviceStorage.StorageKeys
import com.usercentrics.sdk.models.deviceStorage.StorageService
import com.usercentrics.sdk.models.deviceStorage.StorageSettings
import com.usercentrics.sdk.models.deviceStorage.StorageTCF
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.utils.tryToDecodeFromString
import kotlinx.serialization.KSerializer

/**
 * The SDK's state in the app's SharedPreferences, one JSON value per StorageKeys entry. A value
 * that is missing or does not decode reads as its empty default.
 */
internal class DeviceStorage(
    private val preferences: SharedPreferences,
    private val timeMachine: ITimeMachine,
    private val logger: UCLogger? = null
) {
    private val json = JsonFactory.create()

    /**
     * Each of these reads and decodes the stored settings again; nothing is cached.
     */
    val controllerId: String get() = fetchSettings().controllerId
    val settingsId: String get() = fetchSettings().id
    val settingsLanguage: String get() = fetchSettings().language
    val settingsVersion: String get() = fetchSettings().version

    /**
     * Null when never set; setting null removes the key instead of storing a value.
     */
    var ccpaTimestampInMillis: Long?
        get() = getLong(StorageKeys.CCPA_TIMESTAMP)
        set(value) = putLong(StorageKeys.CCPA_TIMESTAMP, value)

    /**
     * Missing or undecodable settings read as a default StorageSettings, never as null.
     */
    fun fetchSettings(): StorageSettings = read(StorageKeys.SETTINGS, StorageSettings.serializer()) ?: StorageSettings()

    fun saveSettings(settings: StorageSettings) = write(StorageKeys.SETTINGS, StorageSettings.serializer(), settings)

    /**
     * The stored form of the settings: ids, version and selected language, and each service's
     * consent with its history.
     */
    fun mapStorageSettings(basicSettings: UCExtendedSettings, services: List<UCService>): StorageSettings =
        StorageSettings(
            controllerId = basicSettings.controllerId,
            id = basicSettings.id,
            language = basicSettings.selectedLanguage,
            services = services.map { StorageService(it.consent.history, it.id, it.processorId, it.consent.status) },
            version = basicSettings.version
        )

    /**
     * The stored consent of every service, as getUserSessionData hands it out.
     */
    fun getUserSessionDataConsents(): List<StorageService> = fetchSettings().services

    fun fetchTCFData(): StorageTCF? = read(StorageKeys.TCF, StorageTCF.serializer())

    fun saveTCFData(tcfData: StorageTCF) = write(StorageKeys.TCF, StorageTCF.serializer(), tcfData)

    fun getCMPID(): String? = preferences.getString(StorageKeys.CMP_ID.text, null)

    fun setCMPID(id: String) = preferences.edit().putString(StorageKeys.CMP_ID.text, id).apply()

    fun getConsentBuffer(): ConsentsBuffer =
        read(StorageKeys.CONSENTS_BUFFER, ConsentsBuffer.serializer()) ?: ConsentsBuffer(emptyList())

    fun setConsentBuffer(buffer: ConsentsBuffer) = write(StorageKeys.CONSENTS_BUFFER, ConsentsBuffer.serializer(), buffer)

    fun getCache(key: String): CacheEntry? = readCache().map[key]

    /**
     * Stores content under key, stamped with the current time for CacheEntry.isValid.
     */
    fun saveCache(key: String, content: String) {
        val cache = readCache()
        // Saving a key that already exists replaces its entry and refreshes its timestamp.
        write(StorageKeys.CACHE_KEY, StorageCache.serializer(), StorageCache(cache.map + (key to CacheEntry(content, timeMachine.now()))))
    }

    /**
     * Wipes the user's session: settings with consents, TCF and CCPA state, the session timestamp
     * and the cache. The consents still waiting to be sent and the CMP id stay.
     */
    fun clear() {
        // Every StorageKeys entry is removed except CONSENTS_BUFFER and CMP_ID, so a newly added
        // key is wiped by default.
        val editor = preferences.edit()
        (StorageKeys.values().toList() - StorageKeys.CONSENTS_BUFFER - StorageKeys.CMP_ID).forEach { editor.remove(it.text) }
        // The US privacy string is not a StorageKeys entry, so it is removed by its own key.
        editor.remove(CCPA.US_PRIVACY_KEY)
        editor.apply()
    }

    private fun readCache(): StorageCache = read(StorageKeys.CACHE_KEY, StorageCache.serializer()) ?: StorageCache(emptyMap())

    /**
     * A missing key gives null before any decoding is tried.
     */
    private fun <T> read(key: StorageKeys, serializer: KSerializer<T>): T? =
        preferences.getString(key.text, null)?.let { json.tryToDecodeFromString(serializer, it, logger) }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun <T> write(key: StorageKeys, serializer: KSerializer<T>, value: T) =
        preferences.edit().putString(key.text, json.encodeToString(serializer, value)).apply()

    /**
     * contains is checked first because getLong needs a default; the 0 is never returned for a
     * missing key.
     */
    private fun getLong(key: StorageKeys): Long? = key.text.takeIf { preferences.contains(it) }?.let { preferences.getLong(it, 0) }

    private fun putLong(key: StorageKeys, value: Long?) {
        val editor = preferences.edit()
        if (value == null) editor.remove(key.text) else editor.putLong(key.text, value)
        editor.apply()
    }
}
