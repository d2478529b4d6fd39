package com.usercentrics.ccpa

import android.content.SharedPreferences
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.ccpa.CCPAData as USPData

/**
 * The CCPA state of the user as a US Privacy string, kept under the IAB key in the app's default
 * SharedPreferences so that vendor SDKs read it there; the time of the user's last choice goes to
 * DeviceStorage.
 */
internal class CCPA(
    private val preferences: SharedPreferences,
    private val settings: SettingsLegacy,
    private val storage: DeviceStorage,
    private val timeMachine: ITimeMachine
) {
    /**
     * Without a stored string, or with one fromUSPString rejects, this is version 1 with notice
     * and opt-out unknown ("-").
     */
    val CCPAData: USPData
        get() = preferences.getString(US_PRIVACY_KEY, null)?.let { USPData.fromUSPString(it) }
            ?: USPData(VERSION, null, null, isLSPACovered)

    val CCPADataAsString: String
        get() = CCPAData.uspString

    /** Null until the user has made a choice. */
    val isOptedOut: Boolean?
        get() = CCPAData.optedOut

    /**
     * Only an explicit true in the settings counts; absent ccpa settings mean not covered.
     */
    private val isLSPACovered: Boolean
        get() = settings.settings.ccpa?.iabLspaAgreementExists == true

    /**
     * Writes the string for the loaded settings, keeping the user's stored choice.
     */
    fun initialize() {
        val stored = CCPAData
        // Notice and opt-out come from the stored string, but the LSPA flag comes from the current
        // settings, so a changed agreement takes effect.
        save(USPData(VERSION, stored.noticeGiven, stored.optedOut, isLSPACovered))
    }

    fun setCcpaStorage(isOptedOut: Boolean) {
        // Any choice marks notice as given; for example, opting out without LSPA coverage stores
        // "1YYN".
        save(USPData(VERSION, true, isOptedOut, isLSPACovered))
        storage.ccpaTimestampInMillis = timeMachine.now()
    }

    /**
     * apply writes to disk later, but reads through preferences see the new value at once.
     */
    private fun save(data: USPData) = preferences.edit().putString(US_PRIVACY_KEY, data.uspString).apply()

    companion object {
        const val US_PRIVACY_KEY = "IABUSPrivacy_String"
        const val VERSION = 1
    }
}
