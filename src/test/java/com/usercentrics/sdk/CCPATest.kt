package com.usercentrics.sdk

import android.preference.PreferenceManager
import backend.BackendStandIn
import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.UIVariant
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** CCPA: set-up for the CCPA settings, getUSPData and saveOptOutForCCPA, located in California. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class CCPATest {
    /**
     * Default SharedPreferences of the test application, where the tests read and edit the SDK's
     * stored keys.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    /**
     * A Long, so days * day does not overflow: 40 days is 3,456,000,000 ms, above Int.MAX_VALUE.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun locateInCalifornia() {
        // California is inside the ccpaSettings region, which the NY test checks from the other
        // side.
        backend.location = BackendStandIn.Location("US", "United States", "CA")
    }

    @After
    fun locateInGermany() {
        backend.location = BackendStandIn.Location("DE", "Germany")
    }

    /**
     * Blocks until saveOptOutForCCPA reports back; getOrThrow turns an onFailure result into a
     * thrown exception.
     */
    private fun Usercentrics.optOut(isOptedOut: Boolean) =
        awaitResult<Unit> { ok, failed -> saveOptOutForCCPA(isOptedOut, callback = { ok(Unit) }, onFailure = failed) }.getOrThrow()

    /** Waits until the backend keeps [count] consents for the controller. */
    private fun historyOf(controllerId: String, count: Int): List<kotlinx.serialization.json.JsonObject> {
        // Pumps until at least count entries exist, then returns the whole history, including
        // entries saved earlier.
        pumpUntil { backend.consentsHistory(controllerId).size >= count }
        return backend.consentsHistory(controllerId)
    }

    /** Pumps the main looper for half a second, for saves that must not happen. */
    private fun idle() = (System.currentTimeMillis() + 500).let { end -> pumpUntil { System.currentTimeMillis() > end } }

    /**
     * Moves the stored CCPA timestamp days into the past, using commit so the value is written
     * before the next instance reads it.
     */
    private fun ageCcpaTimestamp(days: Int) =
        prefs.edit().putLong("uc_ccpa_timestamp_millis", System.currentTimeMillis() - days * day).commit()

    @Test
    fun `initialize answers the CCPA first layer on a first visit, none after a choice and again after reshowAfterDays`() {
        val sdk = newSdk("ccpaSettings")
        assertEquals(InitialView.FIRST_LAYER to UIVariant.CCPA, sdk.initializeAndWait().let { it.initialLayer to it.variant })
        sdk.optOut(true)

        assertEquals(InitialView.NONE, newSdk("ccpaSettings").initializeAndWait().initialLayer)
        // These two ages place the ccpaSettings reshow period between 29 and 31 days: after 29
        // nothing is shown, after 31 the first layer returns.
        ageCcpaTimestamp(29)
        assertEquals(InitialView.NONE, newSdk("ccpaSettings").initializeAndWait().initialLayer)
        ageCcpaTimestamp(31)
        val again = newSdk("ccpaSettings").initializeAndWait()
        assertEquals(InitialView.FIRST_LAYER to UIVariant.CCPA, again.initialLayer to again.variant)
    }

    @Test
    fun `initialize outside the settings' CCPA region shows no first layer`() {
        backend.location = BackendStandIn.Location("US", "United States", "NY")
        val sdk = newSdk("ccpaSettings")
        // Waits until the SDK has cached a location containing user_country before initialize is
        // awaited.
        pumpUntil { prefs.getString("uc_cache", "").orEmpty().contains("user_country") }
        assertEquals(InitialView.NONE to UIVariant.CCPA, sdk.initializeAndWait().let { it.initialLayer to it.variant })
    }

    @Test
    fun `getUSPData answers the US Privacy string and its parts before and after a choice`() {
        val sdk = newSdk("ccpaSettings")
        sdk.initializeAndWait()
        // The four characters are version, notice given, opted out and LSPA covered; before any
        // choice, notice and opt-out are '-'.
        assertEquals("1--Y", sdk.getUSPData().uspString)
        sdk.optOut(true)
        val data = sdk.getUSPData()
        assertEquals(listOf(1, true, true, true), listOf(data.version, data.noticeGiven, data.optedOut, data.lspact))
        assertEquals("1YYY", data.uspString)
    }

    @Test
    fun `saveOptOutForCCPA(true) denies every service and saves them with the CCPA string, read by a new instance`() {
        val sdk = newSdk("ccpaSettings")
        sdk.initializeAndWait()
        val id = sdk.getControllerId()!!
        // Counts the entries already saved, so only the entries from the opt-out are compared
        // below.
        val before = historyOf(id, 1).size
        sdk.optOut(true)

        assertTrue(sdk.getServices()!!.all { it.consent.status == it.isEssential })
        // Each of the three services adds one entry. Sorting and then reversing puts the single
        // true status before the two false ones.
        val saved = historyOf(id, before + 3).drop(before)
        assertEquals(3, saved.size)
        assertEquals(listOf(true, false, false), saved.map { it["status"]!!.jsonPrimitive.boolean }.sorted().reversed())
        assertEquals(setOf("onDenyAllServices"), saved.map { it["action"]!!.jsonPrimitive.content }.toSet())
        assertEquals("1YYY", backend.lastConsentString(id)?.get("CCPA")?.jsonPrimitive?.content)

        val next = newSdk("ccpaSettings")
        assertEquals("1YYY", next.getUSPData().uspString)
        next.initializeAndWait()
        assertEquals("1YYY", next.getUSPData().uspString)
        assertTrue(next.getServices()!!.all { it.consent.status == it.isEssential })
    }

    @Test
    fun `a repeated opt-out rewrites the storage without new consents, an opt-in accepts all, a repeated opt-in does nothing`() {
        val sdk = newSdk("ccpaSettings")
        sdk.initializeAndWait()
        val id = sdk.getControllerId()!!
        sdk.optOut(true)
        // Waits for at least 4 entries and takes the full count as the baseline for the checks
        // below.
        val saved = historyOf(id, 4).size
        // Ageing the timestamp and writing 1NYN sets a state that the repeated opt-out must
        // overwrite. It restores 1YYY and a fresh timestamp, yet idle shows that no new consents
        // are saved.
        ageCcpaTimestamp(40)
        prefs.edit().putString("IABUSPrivacy_String", "1NYN").commit()

        sdk.optOut(true)
        assertEquals("1YYY", sdk.getUSPData().uspString)
        assertTrue(System.currentTimeMillis() - prefs.getLong("uc_ccpa_timestamp_millis", 0) < day)
        idle()
        assertEquals(saved, backend.consentsHistory(id).size)

        sdk.optOut(false)
        assertTrue(sdk.getServices()!!.all { it.consent.status })
        val accepted = historyOf(id, saved + 3).drop(saved)
        assertEquals(listOf(true, true, true), accepted.map { it["status"]!!.jsonPrimitive.boolean })
        assertEquals("1YNY", backend.lastConsentString(id)?.get("CCPA")?.jsonPrimitive?.content)

        // With the timestamp aged again, a repeated opt-in leaves it over 39 days old and adds no
        // consents.
        ageCcpaTimestamp(40)
        sdk.optOut(false)
        assertTrue(System.currentTimeMillis() - prefs.getLong("uc_ccpa_timestamp_millis", 0) > 39 * day)
        idle()
        assertEquals(saved + 3, backend.consentsHistory(id).size)
    }

    @Test
    fun `resetUserSession drops the opt-out, and a new opt-out saves consents again`() {
        val sdk = newSdk("ccpaSettings")
        sdk.initializeAndWait()
        sdk.optOut(true)
        awaitResult<Any> { ok, failed -> sdk.resetUserSession(ok, failed) }.getOrThrow()
        assertEquals("1--Y", sdk.getUSPData().uspString)

        sdk.optOut(true)
        val id = sdk.getControllerId()!!
        pumpUntil { backend.consentsHistory(id).count { it["action"]!!.jsonPrimitive.content == "onDenyAllServices" } == 3 }
    }

    @Test
    fun `saveOptOutForCCPA with settings that do not enable CCPA fails as not configured`() {
        val sdk = newSdk("gdprSettings")
        sdk.initializeAndWait()
        // The call is not unwrapped with getOrThrow, so the failure can be inspected as a result.
        val result = awaitResult<Unit> { ok, failed -> sdk.saveOptOutForCCPA(true, callback = { ok(Unit) }, onFailure = failed) }
        assertEquals("CCPA was not configured", result.exceptionOrNull()?.message)
    }
}
