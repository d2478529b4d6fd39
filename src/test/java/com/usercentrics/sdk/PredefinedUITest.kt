/*
 * Builds the predefined consent view for the GDPR, CCPA and TCF settings against the test backend
 * and drives it like a user. It finds controls by their view tags, ticks checkboxes and clicks
 * buttons, then checks the consents, USP data, TCF data and TC string the SDK ends up with. Each
 * view comes from ui(), which initializes an SDK with the predefinedUI option and counts
 * dismissals in dismissed. Tests therefore pump the looper until that count reaches the expected
 * value after each closing action. The last tests cover when getPredefinedUI answers null, and how
 * device-storage disclosures are mapped.
 */
package com.usercentrics.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import backend.BackendStandIn
import com.usercentrics.sdk.core.application.UsercentricsApplication
import com.usercentrics.sdk.models.common.GET_VIEW_ERROR
import com.usercentrics.sdk.models.common.NOT_INITIALIZED_ERROR
import com.usercentrics.sdk.models.common.NOT_PREDEFINED_UI_ERROR
import com.usercentrics.sdk.models.common.UserOptions
import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import com.usercentrics.sdk.models.settings.UCDeviceStorageContent
import com.usercentrics.sdk.ui.PredefinedUISettings
import com.usercentrics.sdk.ui.bridge.PlainPredefinedUI
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.DisplayStatus
import com.usercentrics.tcf.core.TCString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Predefined UI: getPredefinedUI, its handlers, and the device-storage disclosures. */
@RunWith(RobolectricTestRunner::class)
class PredefinedUITest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Counts calls of the dismiss callback passed in ui(). It is not reset between views within
     * one test, so later checks expect 2, 3 and 4.
     */
    private var dismissed = 0

    /**
     * Some tests move the shared backend to a US location, so it is set back to Germany after each
     * test.
     */
    @After
    fun locateInGermany() {
        backend.location = BackendStandIn.Location("DE", "Germany")
    }

    private fun ui(settingsId: String): Pair<Usercentrics, PlainPredefinedUI> {
        // The predefinedUI option is required; without it, getPredefinedUI answers null, as a
        // later test shows.
        val sdk = newSdk(settingsId, UserOptions(predefinedUI = true)).apply { initializeAndWait() }
        val ui = sdk.getPredefinedUI(context, PredefinedUISettings(showCloseButton = true)) { dismissed++ }
        // The cast fails the test if the SDK returns any other view type.
        return sdk to ui as PlainPredefinedUI
    }

    /**
     * Tags of the direct children of the view's first child, in layout order; untagged children
     * are dropped, so only tagged controls are listed.
     */
    private fun PlainPredefinedUI.tags() = (getChildAt(0) as ViewGroup).let { col -> (0 until col.childCount).mapNotNull { col.getChildAt(it).tag } }

    private fun header(ui: PlainPredefinedUI) = ui.data.settings.layerSettings.headerSettings

    private fun PlainPredefinedUI.click(tag: String) = findViewWithTag<View>(tag).performClick()

    private fun consents(sdk: Usercentrics) = sdk.getServices()!!.associate { it.id to it.consent.status }

    /**
     * Decodes the TC string held by the TCF instance; tests expect consent screen 1 after a
     * first-layer save and 2 after a second-layer one.
     */
    private fun consentScreen() = TCString.decode(UsercentricsApplication.provide().tcfInstance.TCString).consentScreen

    /**
     * Messages logged under the SDK's log tag; the null-answer test compares the last one with the
     * expected error constant.
     */
    private fun errors() = ShadowLog.getLogsForTag("Usercentrics").map { it.msg }


    @Test
    fun `GDPR view shows its settings, changes language and saves the switches through its buttons`() {
        val (sdk, ui) = ui("gdprSettings")
        assertEquals("Privacy settings", ui.title.text)
        assertEquals("This app uses services to work and to improve. You decide which of them may run.", ui.description.text)
        assertEquals(UCLogoPosition.LEFT, header(ui).headerTabItems.logoPosition)
        assertEquals(listOf(listOf("Privacy policy", "Imprint")), header(ui).links.map { group -> group.map { it.label } })
        // A checkbox for each service comes first, then the action buttons, the language switch
        // and close.
        assertEquals(listOf("adServiceA", "analyticsOne", "sessionStore", "acceptAll", "denyAll", "save", "language:de", "close"), ui.tags())
        // sessionStore belongs to the essential category, and its switch cannot be changed.
        assertEquals(false, ui.findViewWithTag<CheckBox>("sessionStore").isEnabled)

        // The language switch is tagged with the language it leads to. The labels reload after a
        // click, so the test pumps until the German title appears.
        ui.click("language:de")
        pumpUntil { ui.title.text == "Datenschutzeinstellungen" }
        // After the switch, the last tag before close becomes language:en.
        assertEquals(listOf("Ablehnen", "language:en"), listOf(ui.findViewWithTag<Button>("denyAll").text, ui.tags().last { it != "close" }))
        ui.findViewWithTag<CheckBox>("analyticsOne").isChecked = true
        // Save keeps the checked analyticsOne along with the untouched defaults, and dismisses the
        // view.
        ui.click("save")
        pumpUntil { dismissed == 1 }
        assertEquals(mapOf("sessionStore" to true, "analyticsOne" to true, "adServiceA" to false), consents(sdk))
    }

    @Test
    fun `CCPA view opts out through its OK button, without a language switch`() {
        // The location moves to the US before the view is built; locateInGermany resets it
        // afterwards.
        backend.location = BackendStandIn.Location("US", "United States", "CA")
        val (sdk, ui) = ui("ccpaSettings")
        assertEquals("Your privacy choices", ui.title.text)
        // Unlike the GDPR view, this one has no language switch.
        assertEquals(listOf("optOut", "ok", "close"), ui.tags())

        ui.findViewWithTag<CheckBox>("optOut").isChecked = true
        ui.click("ok")
        pumpUntil { dismissed == 1 }
        assertEquals(true, sdk.getUSPData().optedOut)
        // A view built afresh shows the checkbox still ticked, so the opt-out is read back from
        // the SDK's state.
        assertTrue((sdk.getPredefinedUI(context) { } as PlainPredefinedUI).findViewWithTag<CheckBox>("optOut").isChecked)
        // Opting out turns off analyticsOne and adServiceA, while sessionStore stays on.
        assertEquals(mapOf("sessionStore" to true, "analyticsOne" to false, "adServiceA" to false), consents(sdk))
    }

    @Test
    fun `TCF view saves each layer's switches with that layer, stacks as their purposes, and closes the TCF UI`() {
        val (sdk, ui) = ui("tcfSettings")
        assertEquals("We value your privacy", ui.title.text)
        assertEquals("We and our partners store and read data on your device and process personal data for the purposes below.\n\n" +
            "Some partners rely on legitimate interest; you can object in the settings.\n\nYour choices apply to this app only.", ui.description.text)
        assertEquals(UCLogoPosition.CENTER, header(ui).headerTabItems.logoPosition)
        // Building the TCF view sets the CMP API display status to visible, and a save sets it to
        // hidden.
        assertEquals(DisplayStatus.VISIBLE, CmpApiModel.displayStatus)
        assertTrue(ui.tags().containsAll(listOf("TCFStack-1", "acceptAll", "denyAll", "save", "manageSettings", "language:de", "close")))

        // Ticking stack 1 is expected to grant consent to purposes 2 and 7, as the check after the
        // save shows.
        ui.findViewWithTag<CheckBox>("TCFStack-1").isChecked = true
        ui.click("save")
        pumpUntil { dismissed == 1 }
        assertEquals(DisplayStatus.HIDDEN, CmpApiModel.displayStatus)
        assertEquals(1, consentScreen())
        assertEquals(listOf(2, 7), sdk.getTCFData().purposes.filter { it.consent == true }.map { it.id })

        // manageSettings switches the same view to the second layer, where vendors have their own
        // switches; a save there records consent screen 2.
        ui.click("manageSettings")
        assertEquals("Privacy settings", ui.title.text)
        ui.findViewWithTag<CheckBox>("TCFVendor-2").isChecked = true
        ui.click("save")
        pumpUntil { dismissed == 2 }
        assertEquals(2, consentScreen())
        assertEquals(listOf(2), sdk.getTCFData().vendors.filter { it.consent == true }.map { it.id })
    }

    @Test
    fun `accept and deny buttons reach each variant's consent calls, the TCF language switch answers new data`() {
        val (gdpr, gdprUI) = ui("gdprSettings")
        gdprUI.click("acceptAll")
        pumpUntil { dismissed == 1 }
        assertEquals(setOf(true), consents(gdpr).values.toSet())

        // A US location again, ahead of the CCPA view.
        backend.location = BackendStandIn.Location("US", "United States", "CA")
        val (ccpa, ccpaUI) = ui("ccpaSettings")
        // OK without ticking opt-out leaves optedOut false and accepts every service.
        ccpaUI.click("ok")
        pumpUntil { dismissed == 2 }
        assertEquals(false, ccpa.getUSPData().optedOut)
        assertEquals(setOf(true), consents(ccpa).values.toSet())

        val (tcf, tcfUI) = ui("tcfSettings")
        tcfUI.click("language:de")
        // The TCF language switch reloads its data, so the test pumps until the German title
        // appears before going on.
        pumpUntil { tcfUI.title.text == "Ihre Privatsphäre ist uns wichtig" }
        tcfUI.click("manageSettings")
        // Accept all from the second layer records screen 2 and grants every vendor and service.
        tcfUI.click("acceptAll")
        pumpUntil { dismissed == 3 }
        assertEquals(2, consentScreen())
        assertTrue(tcf.getTCFData().vendors.all { it.consent == true } && consents(tcf).values.all { it })
        // Back returns to the first layer, so the deny all that follows records screen 1.
        tcfUI.onBackButtonPress()
        tcfUI.click("denyAll")
        pumpUntil { dismissed == 4 }
        assertEquals(1, consentScreen())
        assertTrue(tcf.getTCFData().vendors.none { it.consent == true })
        // sessionStore stays on even after deny all.
        assertEquals(mapOf("sessionStore" to true, "analyticsOne" to false, "adServiceA" to false), consents(tcf))
    }

    @Test
    fun `getPredefinedUI answers null before initialize, without the predefinedUI option, and without a context`() {
        val early = newSdk("gdprSettings", UserOptions(predefinedUI = true))
        // Before initialize the view is null, and the not-initialized error is logged.
        assertNull(early.getPredefinedUI(context) { })
        assertEquals(NOT_INITIALIZED_ERROR, errors().last())

        val plain = newSdk("gdprSettings").apply { initializeAndWait() }
        // An initialized SDK built without the predefinedUI option also answers null.
        assertNull(plain.getPredefinedUI(context) { })
        assertEquals(NOT_PREDEFINED_UI_ERROR, errors().last())

        early.initializeAndWait()
        // The same SDK, now initialized with the option, still answers null through the overload
        // without a context.
        assertNull(early.getPredefinedUI { })
        assertEquals(GET_VIEW_ERROR, errors().last())
    }

    /**
     * Both outcomes complete awaitResult: success yields the list and failure yields null, so a
     * failed lookup never throws here.
     */
    private fun disclosures(url: String): List<UCDeviceStorageContent>? = awaitResult<List<UCDeviceStorageContent>?> { ok, _ ->
        UsercentricsApplication.provide().uiDependencyManager.cookieInformationApi.getCookiesInfo(url, { ok(it) }, { ok(null) })
    }.getOrThrow()

    @Test
    fun `cookie information maps a service's disclosures, fails on a missing file and without TCF labels`() {
        // The TCF settings are loaded first, and the disclosure URL comes from adServiceA in them.
        ui("tcfSettings")
        val url = UsercentricsApplication.provide().settingsInstance.getServices().single { it.id == "adServiceA" }.deviceStorageDisclosureUrl!!
        // Each disclosure becomes a title of name and identifier plus a list of details. With no
        // name, the Name part is dropped, as for ads_sync. An entry without a domain gets no
        // Domain line.
        assertEquals(listOf(
            UCDeviceStorageContent("Name: User ID | Identifier: ads_uid", listOf("Duration: 30 days", "Type: cookie", "Domain: multiple domains")),
            UCDeviceStorageContent("Name: Consent state | Identifier: ads_consent", listOf("Duration: -", "Type: app")),
            UCDeviceStorageContent("Identifier: ads_sync", listOf("Duration: 1 day 1 hour 1 minute 1 second", "Type: web", "Domain: any domain"))
        ), disclosures(url))
        // Replacing the service's path segment points at a file the backend lacks, so the lookup
        // fails.
        assertNull(disclosures(url.replace("ad-service-a", "none")))

        ui("gdprSettings")
        // With the GDPR settings loaded, the same URL fails too, since the test expects the lookup
        // to need TCF labels.
        assertNull(disclosures(url))
    }
}
