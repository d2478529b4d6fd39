/*
 * Checks the SDK's set-up and initialize paths against the test backend. It covers where the
 * controller id comes from, how the settings language is picked, failure for unknown settings,
 * caching of the languages list, and what the getters answer before and after initialize. Several
 * tests read and edit the default shared preferences directly, to seed stored state or to age the
 * cache between initializations.
 */
package com.usercentrics.sdk

import android.preference.PreferenceManager
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.NULL_APP_CONTEXT_ANDROID_ERROR
import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.models.common.UserOptions
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Set-up, initialize and reading, from the entry class, against the backend stand-in. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class SetupAndInitializeTest {
    /**
     * These are the preferences where the tests find the uc_settings and uc_cache entries; the
     * class-level suppression covers the deprecated PreferenceManager.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    /**
     * Captured when the test instance is created, so restoreLocale can undo the language test's
     * setDefault calls.
     */
    private val locale = Locale.getDefault()
    private val languagesPath = "/settings/gdprSettings/latest/languages.json"

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private fun initialized(options: UserOptions? = null) = newSdk("gdprSettings", options).also { it.initializeAndWait() }

    @Test
    fun `the controller id comes from the options, else from storage, no context is refused`() {
        // An id from the options wins.
        assertEquals("fromOptions", initialized(UserOptions(controllerId = "fromOptions")).getControllerId())
        // A later instance without an id reads it back from storage.
        assertEquals("fromOptions", initialized().getControllerId())
        // A blank id is passed over in favour of the stored one.
        assertEquals("fromOptions", initialized(UserOptions(controllerId = " ")).getControllerId())

        // Without a context, the constructor throws at once instead of reporting through a
        // callback.
        val refused = runCatching { Usercentrics("gdprSettings", null) }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
        assertEquals(NULL_APP_CONTEXT_ANDROID_ERROR, refused!!.message)
    }

    @Test
    fun `a stored controller id of other settings is dropped with them`() {
        val gdpr = initialized().getControllerId()
        // Initializing other settings drops the stored GDPR id, so the CCPA instance gets a new,
        // non-blank one.
        val ccpa = newSdk("ccpaSettings").also { it.initializeAndWait() }.getControllerId()!!
        assertTrue(ccpa.isNotBlank())
        assertNotEquals(gdpr, ccpa)
    }

    @Test
    fun `a first run answers the first layer, default variant, services at their default consents`() {
        val sdk = newSdk("gdprSettings")
        assertEquals(InitialUIValues(InitialView.FIRST_LAYER, UIVariant.DEFAULT), sdk.initializeAndWait())
        assertEquals(
            mapOf("sessionStore" to true, "analyticsOne" to false, "adServiceA" to false),
            sdk.getServices()!!.associate { it.id to it.consent.status }
        )
    }

    @Test
    fun `language is the stored one, then the options' file language, then the device's, then the first available`() {
        // Each call clears the preferences unless fresh is false, sets the device locale, and
        // reads the selected language after initialize.
        fun language(device: String, fileLanguage: String? = null, fresh: Boolean = true): String? {
            if (fresh) prefs.edit().clear().commit()
            Locale.setDefault(Locale(device))
            return initialized(UserOptions(defaultLanguage = fileLanguage)).getSettings()!!.ui!!.language.selected
        }
        // fr is not offered, so the first available language, de, is picked.
        assertEquals("de", language("fr"))
        assertEquals("de", language("tr")) // the settings' version parts decode under a Turkish locale too
        // en matches the device, a language from the options beats the device, and with storage
        // kept the stored en beats the options' de.
        assertEquals("en", language("en"))
        assertEquals("en", language("de", "en"))
        assertEquals("en", language("de", "de", fresh = false))
        // Rewrites the stored language to fr, which the settings do not offer, so the next
        // initialize passes over it to the options' de.
        prefs.edit().putString("uc_settings", prefs.getString("uc_settings", null)!!.replace("\"language\":\"en\"", "\"language\":\"fr\"")).commit()
        assertEquals("de", language("en", "de", fresh = false))
    }

    @Test
    fun `a settingsId the backend does not hold ends in onFailure`() {
        val sdk = newSdk("unknownSettings")
        val result = awaitResult<InitialUIValues> { ok, failed -> sdk.initialize(ok, failed) }
        // The failure surfaces as the languages-list error and leaves getSettings null.
        assertTrue(result.exceptionOrNull()!!.message!!.startsWith("Unable to find available languages, "))
        assertNull(sdk.getSettings())
    }

    @Test
    fun `the languages list is fetched once while its cache is valid, again after 48 hours`() {
        // Counts are cleared, so only the two initializations below are counted.
        backend.resetCounts()
        initialized()
        initialized()
        assertEquals(1, backend.requestCount(languagesPath))
        val cache = prefs.getString("uc_cache", null)!!
        // Sets the cache timestamp to 49 hours ago, one hour past the 48-hour validity, so the
        // next initialize fetches the list again.
        val aged = Regex("\"timestampInMillis\":\\d+").replace(cache, "\"timestampInMillis\":${System.currentTimeMillis() - 49 * 3600_000L}")
        prefs.edit().putString("uc_cache", aged).commit()
        initialized()
        assertEquals(2, backend.requestCount(languagesPath))
    }

    @Test
    fun `the getters answer null before initialize, the settings, categories and services after`() {
        val sdk = newSdk("gdprSettings")
        // Every getter answers null before initialize, including the controller id.
        assertEquals(listOf(null, null, null, null, null),
            listOf(sdk.getControllerId(), sdk.getSettings(), sdk.getExtendedSettings(), sdk.getCategories(), sdk.getServices()))
        sdk.initializeAndWait()
        assertEquals("gdprSettings", sdk.getSettings()!!.id)
        assertEquals("1.0.0", sdk.getExtendedSettings()!!.version)
        assertEquals(listOf("essential", "marketing"), sdk.getCategories()!!.map { it.slug })
        // Categories hold their services in their own order, which differs from the order
        // getServices lists.
        assertEquals(listOf(listOf("sessionStore"), listOf("analyticsOne", "adServiceA")),
            sdk.getCategories()!!.map { category -> category.services.map { it.id } })
        assertEquals(listOf("adServiceA", "analyticsOne", "sessionStore"), sdk.getServices()!!.map { it.id })
    }
}
