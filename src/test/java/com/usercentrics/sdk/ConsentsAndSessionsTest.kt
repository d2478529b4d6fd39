/*
 * Drives the SDK's consent calls, session reset and restore, and language change against the test
 * backend under Robolectric. Each result is checked in three places: the SDK's in-memory services,
 * the settings kept in local storage, and the consent history the backend received. Most tests
 * start from gdpr(), so history counts begin from a backend that has already taken the initial
 * save. Consent saves pass through the storage's consent buffer. A test reads that buffer to tell
 * whether a save is still pending, and pumps the main looper so that callbacks can land.
 */
package com.usercentrics.sdk

import android.os.Looper
import android.os.SystemClock
import com.usercentrics.sdk.core.application.UsercentricsApplication
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.UserDecision
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.services.events.UCConsentStatusObject
import com.usercentrics.sdk.services.events.UCEvent
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Consent actions, sessions and changeLanguage. */
@RunWith(RobolectricTestRunner::class)
class ConsentsAndSessionsTest {

    /**
     * backend is started once and shared by all SDK tests, so the failure switch is cleared after
     * each test. Otherwise a test that stops midway would leave saves failing for the next one.
     */
    @After
    fun saveAgain() { backend.failSaveConsents = false }

    /**
     * A getter, so each use asks the application for its storage at that moment rather than
     * keeping one captured at construction.
     */
    private val storage get() = UsercentricsApplication.provide().storageInstance
    /**
     * Pending consent saves; tests wait for this list to be empty before they read the backend
     * history.
     */
    private fun buffer() = storage.getConsentBuffer().entries
    /**
     * Consent status per service id as kept in local storage, compared against the SDK's in-memory
     * view from consents().
     */
    private fun stored() = storage.fetchSettings().services.associate { it.id to it.status }
    private fun Usercentrics.consents() = getServices()!!.associate { it.id to it.consent.status }
    /**
     * Template id and status pairs from the backend's consent history for one controller id; the
     * !! turns a missing field into a test failure.
     */
    private fun history(id: String) = backend.consentsHistory(id).map {
        it["templateId"]!!.jsonPrimitive.content to it["status"]!!.jsonPrimitive.boolean
    }
    /**
     * The callback only records that it ran, and it is checked right after block returns, so every
     * action passed here must call back before returning, without any pumping of the looper.
     */
    private fun Usercentrics.act(block: Usercentrics.(() -> Unit) -> Unit) {
        var called = false
        block { called = true }
        assertTrue(called)
    }

    /** An initialized GDPR SDK whose initial save has reached the stand-in. */
    private fun gdpr(): Usercentrics = newSdk("gdprSettings").also {
        it.initializeAndWait()
        pumpUntil { buffer().isEmpty() }
    }

    /**
     * Applies accept all, deny all and a single update in turn. After each step it checks the
     * in-memory and stored status, the last history action of each changed service, the backend
     * history, and the last consent-status event.
     */
    @Test
    fun consentActionsStoreSaveAndNotify() {
        val sdk = gdpr()
        val id = sdk.getControllerId()!!
        val events = mutableListOf<UCEvent>()
        // Subscribed after initialize and before any action, so the final count of 3 means one
        // event per step.
        sdk.subscribeEvent("uc_consent_status") { events += it }
        val all = mapOf("adServiceA" to true, "analyticsOne" to true, "sessionStore" to true)
        val denied = mapOf("adServiceA" to false, "analyticsOne" to false, "sessionStore" to true)
        // Each step pairs an action with the consent action its history should record and the
        // services it changes; the function type lets each lambda call the SDK as receiver and
        // take act's callback.
        val steps = listOf<Triple<Usercentrics.(() -> Unit) -> Unit, UCConsentAction, Map<String, Boolean>>>(
            Triple({ acceptAllServices(callback = it) }, UCConsentAction.ACCEPT_ALL_SERVICES, all),
            Triple({ denyAllServices(callback = it) }, UCConsentAction.DENY_ALL_SERVICES, denied),
            Triple({ updateServices(listOf(UserDecision("analyticsOne", true)), callback = it) },
                UCConsentAction.UPDATE_SERVICES, mapOf("analyticsOne" to true))
        )
        var expected = emptyMap<String, Boolean>()
        var sent = history(id)
        for ((action, consentAction, changed) in steps) {
            sdk.act(action)
            // In a map sum later maps win, so changed overrides earlier results and denied fills
            // only untouched services. Worked through: after accept all, all three are true; after
            // deny all, adServiceA and analyticsOne are false; after the update, analyticsOne is
            // true again, and sessionStore stays true throughout.
            expected = denied + expected + changed
            assertEquals(expected, sdk.consents())
            assertEquals(expected, stored())
            changed.keys.forEach { service ->
                assertEquals(consentAction, storage.fetchSettings().services.first { it.id == service }.history.last().action)
            }
            // Only the changed services are expected to add history entries, so the update step
            // appends just analyticsOne.
            sent = sent + changed.toList().sortedBy { it.first }
            // Waits until this step's buffered save has been sent before the backend history is
            // read.
            pumpUntil { buffer().isEmpty() }
            // Both sides are sorted by template id, so the comparison checks which entries exist
            // and how many, not the order the backend stored them in.
            assertEquals(sent.sortedBy { it.first }, history(id).sortedBy { it.first })
            val names = sdk.getServices()!!.associate { it.id to it.name }
            // The event names services by display name, not id, so ids are mapped through
            // getServices(); only this step's changed services are expected in it.
            assertEquals(changed.map { (k, v) -> UCConsentStatusObject(names[k]!!, v) }.toSet(), events.last().services.toSet())
        }
        assertEquals(3, events.size)
    }

    /**
     * While saves fail, the accept-all save stays buffered. The test then lets the backend recover
     * and checks three things: nothing is resent before 30 seconds, all three services are sent at
     * 30 seconds, and a save still buffered is sent when a new instance is created.
     */
    @Test
    fun failedSaveStaysBufferedIsRetriedAfter30sAndAtNextStart() {
        val sdk = gdpr()
        val id = sdk.getControllerId()!!
        val looper = shadowOf(Looper.getMainLooper())
        val before = history(id).size
        backend.failSaveConsents = true
        sdk.act { acceptAllServices(callback = it) }
        // Stops once the looper's next scheduled task lies in the future, so the failed request
        // has been handled and only a delayed task is left.
        pumpUntil { looper.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() }
        assertEquals(1, buffer().size)
        assertEquals(before, history(id).size)
        backend.failSaveConsents = false
        // The paused looper runs delayed tasks only as its clock advances; 29 seconds is one short
        // of the retry, so the save must still be buffered.
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(1, buffer().size)
        // The extra second reaches 30 seconds and lets the retry run.
        looper.idleFor(Duration.ofSeconds(1))
        pumpUntil { buffer().isEmpty() }
        // Three more entries, one per service in the accept-all save.
        assertEquals(before + 3, history(id).size)

        backend.failSaveConsents = true
        sdk.act { denyAllServices(callback = it) }
        pumpUntil { looper.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() }
        backend.failSaveConsents = false
        // The instance is only constructed, not initialized, yet the buffer is expected to drain,
        // so the pending save is sent at start-up.
        newSdk("gdprSettings")
        pumpUntil { buffer().isEmpty() }
        assertEquals(before + 6, history(id).size)
        // Confirms the resent save was deny all, with adServiceA false, and not a repeat of accept
        // all.
        assertEquals(false, history(id).last { it.first == "adServiceA" }.second)
    }

    @Test
    fun updateServicesWithUnknownIdsSavesNothingAndCallsBack() {
        val sdk = gdpr()
        // GraphQL requests are counted first, so any save sent for the unknown id would show as a
        // higher count once the looper has been idled.
        val before = backend.requestCount("/graphql")
        val storedBefore = storage.fetchSettings()
        sdk.act { updateServices(listOf(UserDecision("noSuchService", true)), callback = it) }
        assertTrue(buffer().isEmpty())
        assertEquals(storedBefore, storage.fetchSettings())
        // Idling the looper gives any posted save the chance to run before the count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, backend.requestCount("/graphql"))
    }

    @Test
    fun beforeInitializeEachEndsInTheError() {
        val sdk = newSdk("gdprSettings")
        // Each action sends its failure message to f and ignores success, so one loop can check
        // the message of every refused call.
        val actions = listOf<Usercentrics.((String) -> Unit) -> Unit>(
            { f -> acceptAllServices(callback = {}, onFailure = { f(it.message) }) },
            { f -> denyAllServices(callback = {}, onFailure = { f(it.message) }) },
            { f -> updateServices(listOf(UserDecision("analyticsOne", true)), callback = {}, onFailure = { f(it.message) }) },
            { f -> changeLanguage("de", callback = {}, onFailure = { f(it.message) }) }
        )
        actions.forEach { action ->
            var message: String? = null
            // message is read right after the call without pumping, so the refusal must be
            // delivered synchronously.
            sdk.action { message = it }
            assertEquals("The UsercentricsSDK *must* be initialized before calling any method", message)
        }
        // None of the refused calls may leave a consent save in the buffer.
        assertTrue(buffer().isEmpty())
    }

    @Test
    fun resetRestoreAndSessionData() {
        val first = gdpr()
        val saved = first.getControllerId()!!
        first.act { updateServices(listOf(UserDecision("analyticsOne", true)), callback = it) }
        pumpUntil { buffer().isEmpty() }

        // Reset answers with initial UI values, and a new session starts at the first layer.
        val reset = awaitResult<InitialUIValues> { ok, no -> first.resetUserSession(ok, no) }
        assertEquals(InitialView.FIRST_LAYER, reset.getOrThrow().initialLayer)
        val fresh = first.getControllerId()!!
        assertNotEquals(saved, fresh)
        assertEquals(fresh, storage.controllerId)
        // After reset the stored status is back at its default, and only initial-page-load history
        // remains, so the update made earlier is gone from local storage.
        assertEquals(false, stored()["analyticsOne"])
        assertTrue(storage.fetchSettings().services.flatMap { it.history }.all { it.action == UCConsentAction.INITIAL_PAGE_LOAD })

        val second = newSdk("gdprSettings")
        second.initializeAndWait()
        // A second instance restores the saved controller id and gets that session's consents back
        // from the backend.
        awaitResult<InitialUIValues> { ok, no -> second.restoreUserSession(saved, ok, no) }.getOrThrow()
        assertEquals(saved, second.getControllerId())
        // adServiceA false and sessionStore true are defaults; analyticsOne true is the update
        // from before the reset.
        assertEquals(mapOf("adServiceA" to false, "analyticsOne" to true, "sessionStore" to true), second.consents())

        // The session data is a JSON string, and its consents array is turned into an id-to-status
        // map to compare with the SDK's own view.
        val data = Json.parseToJsonElement(second.getUserSessionData()!!).jsonObject
        assertEquals(saved, data["controllerId"]!!.jsonPrimitive.content)
        assertEquals("en", data["language"]!!.jsonPrimitive.content)
        val consents = data["consents"]!!.jsonArray.associate {
            it.jsonObject["id"]!!.jsonPrimitive.content to it.jsonObject["status"]!!.jsonPrimitive.boolean
        }
        assertEquals(second.consents(), consents)
    }

    @Test
    fun changeLanguageReloadsLabelsAndKeepsConsents() {
        val sdk = gdpr()
        sdk.act { updateServices(listOf(UserDecision("adServiceA", true)), callback = it) }
        val services = sdk.getServices()!!.associate { it.id to it.consent }
        // changeLanguage's success callback takes no value, so it is wrapped to complete
        // awaitResult with Unit.
        awaitResult<Unit> { ok, no -> sdk.changeLanguage("de", { ok(Unit) }, no) }.getOrThrow()
        val ui = sdk.getExtendedSettings()!!.ui!!
        assertEquals("de", ui.language.selected)
        assertEquals("Alle akzeptieren", ui.buttons.acceptAll.label)
        // Consents taken before the language change must be identical after it.
        assertEquals(services, sdk.getServices()!!.associate { it.id to it.consent })
        assertEquals("de", storage.settingsLanguage)

        // Counts loads of the German settings so far; switching to the current de and then to fr
        // must add none.
        val loads = backend.requestCount("/settings/gdprSettings/latest/de.json")
        for (language in listOf("de", "fr")) {
            sdk.act { changeLanguage(language, callback = it) }
        }
        assertEquals(loads, backend.requestCount("/settings/gdprSettings/latest/de.json"))
        // fr still reports success through act, yet the selected language stays de.
        assertEquals("de", sdk.getExtendedSettings()!!.ui!!.language.selected)
    }
}
