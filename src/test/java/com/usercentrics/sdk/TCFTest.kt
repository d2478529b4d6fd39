/*
 * Exercises the TCF path of the SDK with the tcfSettings fixture. It covers vendor-list loading,
 * the TC string each accept, deny or update call produces, saving it and handing it to the CMP
 * API, the CMP id, the UI display status, language changes and vendor-list failures. Decisions go
 * through decide(). It runs one TCF call, checks the buffered save carries the stored TC string,
 * and waits until a new GraphQL request has gone out and the buffer is empty. It then returns the
 * decoded TC string, so each test can read consent bits from the model.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.core.application.UsercentricsApplication
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.models.common.UserOptions
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER.FIRST_LAYER
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER.SECOND_LAYER
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.DisplayStatus
import com.usercentrics.tcf.core.GVL
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.TCString
import com.usercentrics.tcf.core.model.Vector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** TCF in the SDK (tcfSettings: vendors 1-4 of 1-5 selected, stack 1, CMP id 300). */
@RunWith(RobolectricTestRunner::class)
class TCFTest {
    private val storage get() = UsercentricsApplication.provide().storageInstance

    private fun tcf(options: UserOptions? = null) = newSdk("tcfSettings", options).also {
        it.initializeAndWait()
        // Waiting for the initial save to leave the buffer lets decide() expect exactly one entry
        // after its own call.
        pumpUntil { storage.getConsentBuffer().entries.isEmpty() }
    }

    private fun Usercentrics.decide(action: Usercentrics.(() -> Unit, (UCError) -> Unit) -> Unit): TCModel {
        // GraphQL requests are counted before the call, so the wait below can tell this decision's
        // save from earlier ones.
        val saves = backend.requestCount("/graphql")
        awaitResult<Unit> { ok, failed -> action({ ok(Unit) }, failed) }.getOrThrow()
        // Read right after the success callback and before the looper is pumped again, while the
        // buffer still holds this decision's save.
        val tcString = storage.fetchTCFData()!!.tcString
        // saved through the consents service with the TC string, and handed to the CMP API
        assertEquals(tcString, storage.getConsentBuffer().entries.single().consents.consentString!!.TCF2)
        // Requires both a new request and an empty buffer, so a save that failed and is still
        // pending does not count.
        pumpUntil { backend.requestCount("/graphql") > saves && storage.getConsentBuffer().entries.isEmpty() }
        assertEquals(tcString, CmpApiModel.tcString)
        return TCString.decode(tcString)
    }

    /**
     * Only ids 1 to 20 are checked, so a bit set above 20 would not show in any assertion.
     */
    private fun Vector.ids() = (1..20).filter { has(it) }

    @Test
    fun initializeLoadsTheNarrowedGvlAndGetTCFDataListsIt() {
        val sdk = newSdk("tcfSettings")
        assertEquals(InitialUIValues(InitialView.FIRST_LAYER, UIVariant.TCF), sdk.initializeAndWait())
        val data = sdk.getTCFData()
        // The fixture selects vendors 1 to 4 out of 1 to 5, so vendor 5 is left out.
        assertEquals(listOf(1, 2, 3, 4), data.vendors.map { it.id })
        assertEquals((1..10).toList(), data.purposes.map { it.id })
        assertEquals(listOf(1, 2) to listOf(1, 2, 3), data.specialPurposes.map { it.id } to data.features.map { it.id })
        assertEquals(listOf(1, 2), data.specialFeatures.map { it.id })
        assertEquals(listOf(1), data.stacks.map { it.id })
        val p2 = data.purposes[1]
        // Purpose 2 sits in stack 1 and offers a legitimate-interest toggle; before any decision,
        // both of its consent fields are null.
        assertEquals(listOf(true, 1, null, null), listOf(p2.showLegitimateInterestToggle, p2.stackId, p2.consent, p2.legitimateInterestConsent))
        assertEquals(listOf(false, null), listOf(data.purposes[0].showLegitimateInterestToggle, data.purposes[4].stackId))
        // Vendor 3 has no legitimate-interest toggle.
        assertEquals(listOf(true, true, false, true), data.vendors.map { it.showLegitimateInterestToggle })
        // Before any UI is opened, the CMP API display status is disabled.
        assertEquals(DisplayStatus.DISABLED, CmpApiModel.displayStatus)
    }

    @Test
    fun acceptAllMakesStoresAndSavesTheTCStringAndANewInstanceRestoresIt() {
        val sdk = tcf()
        val model = sdk.decide { ok, failed -> acceptAllForTCF(FIRST_LAYER, ok, failed) }
        assertEquals((1..10).toList(), model.purposeConsents.ids())
        // Accept all sets every purpose consent, but legitimate interest only for purposes 2, 7, 8
        // and 10.
        assertEquals(listOf(2, 7, 8, 10), model.purposeLegitimateInterests.ids())
        assertEquals(listOf(1, 2, 3, 4), model.vendorConsents.ids())
        // Vendor 3 gets consent without legitimate interest, in line with its toggle being off.
        assertEquals(listOf(1, 2, 4), model.vendorLegitimateInterests.ids())
        assertEquals(listOf(1, 2), model.specialFeatureOptins.ids())
        // cmpId is a string in the model, hence toIntOrNull; 300 is the fixture's CMP id and 1 the
        // first layer.
        assertEquals(listOf(300, 1), listOf(model.cmpId.toIntOrNull(), model.consentScreen))

        val session = Json.parseToJsonElement(sdk.getUserSessionData()!!).jsonObject["tcf"]!!.jsonObject
        assertEquals(storage.fetchTCFData()!!.tcString, session["tcString"]!!.jsonPrimitive.content)
        assertEquals(listOf(1, 2, 3, 4), session["vendors"]!!.jsonArray.map { it.jsonPrimitive.int })

        val again = newSdk("tcfSettings")
        // A new instance finds the stored TC string and asks for no initial view.
        assertEquals(InitialUIValues(InitialView.NONE, UIVariant.TCF), again.initializeAndWait())
        val restored = again.getTCFData()
        assertTrue(restored.vendors.all { it.consent == true } && restored.purposes.all { it.consent == true })
    }

    @Test
    fun denyAllAndUpdateChoicesFromTheSecondLayer() {
        val sdk = tcf()
        val denied = sdk.decide { ok, failed -> denyAllForTCF(SECOND_LAYER, ok, failed) }
        assertEquals(listOf(emptyList<Int>(), emptyList(), emptyList()), listOf(denied.purposeConsents.ids(), denied.vendorConsents.ids(), denied.specialFeatureOptins.ids()))
        // A deny from the second layer records consent screen 2.
        assertEquals(2, denied.consentScreen)
        assertTrue(sdk.getTCFData().vendors.all { it.consent == false })

        // Deny all cleared everything first, so only the choices passed here can end up on.
        val decisions = TCFUserDecisions(
            purposes = listOf(TCFUserDecisionOnPurpose(1, true, null), TCFUserDecisionOnPurpose(2, null, true)),
            specialFeatures = listOf(TCFUserDecisionOnSpecialFeature(2, true)),
            vendors = listOf(TCFUserDecisionOnVendor(3, true, null))
        )
        val model = sdk.decide { ok, failed -> updateChoicesForTCF(decisions, FIRST_LAYER, ok, failed) }
        // Purpose 1 gets consent and purpose 2 only legitimate interest; special feature 2 and
        // vendor 3 are on, and no vendor has legitimate interest.
        assertEquals(listOf(listOf(1), listOf(2), listOf(2), listOf(3), emptyList()), listOf(model.purposeConsents.ids(),
            model.purposeLegitimateInterests.ids(), model.specialFeatureOptins.ids(), model.vendorConsents.ids(), model.vendorLegitimateInterests.ids()))
        // Reversed so the list reads vendor 3 then vendor 2: 3 was granted, and 2 stays denied.
        assertEquals(listOf(true, false), sdk.getTCFData().vendors.filter { it.id in 2..3 }.map { it.consent }.reversed())
    }

    @Test
    fun afterResetUserSessionADecisionStartsFromTheNewSessionAlone() {
        val sdk = tcf()
        sdk.decide { ok, failed -> acceptAllForTCF(FIRST_LAYER, ok, failed) }
        awaitResult<Any> { ok, failed -> sdk.resetUserSession(ok, failed) }.getOrThrow()
        pumpUntil { storage.getConsentBuffer().entries.isEmpty() }
        // Reset discards the accepted consents, so no vendor is on afterwards.
        assertTrue(sdk.getTCFData().vendors.none { it.consent == true })

        val decisions = TCFUserDecisions(vendors = listOf(TCFUserDecisionOnVendor(3, true, null)))
        val model = sdk.decide { ok, failed -> updateChoicesForTCF(decisions, SECOND_LAYER, ok, failed) }
        // Only vendor 3 is set, so nothing from the accept all before the reset carries over.
        assertEquals(listOf(listOf(3), emptyList(), emptyList(), emptyList()), listOf(model.vendorConsents.ids(),
            model.vendorLegitimateInterests.ids(), model.purposeConsents.ids(), model.specialFeatureOptins.ids()))
    }

    @Test
    fun setCMPIDStoresTheIdThatTheNextInitializeUses() {
        // The id is set through one instance; a second instance initialized afterwards carries the
        // stored 42 into the CMP API and the next TC string.
        awaitResult<Unit> { ok, failed -> tcf().setCMPID("42", { ok(Unit) }, failed) }.getOrThrow()
        val sdk = tcf()
        assertEquals(42, CmpApiModel.cmpId)
        assertEquals(42, sdk.decide { ok, failed -> acceptAllForTCF(FIRST_LAYER, ok, failed) }.cmpId.toIntOrNull())
    }

    @Test
    fun setCMPIDIsRefusedBeforeInitializeWithTCFOffOrWithThePredefinedUI() {
        // Returns the failure message, or null if setCMPID succeeded.
        fun refusal(sdk: Usercentrics) = awaitResult<Unit> { ok, failed -> sdk.setCMPID("42", { ok(Unit) }, failed) }.exceptionOrNull()?.message
        assertTrue(refusal(newSdk("tcfSettings"))!!.contains("must* be initialized"))
        assertTrue(refusal(newSdk("gdprSettings").apply { initializeAndWait() })!!.contains("TCF settings enabled"))
        assertTrue(refusal(tcf(UserOptions(predefinedUI = true)))!!.contains("predefinedUI Option as false"))
        // None of the refused calls stores a CMP id.
        assertNull(storage.getCMPID())
    }

    @Test
    fun setTCFUIAsOpenAndClosedSetTheDisplayStatus() {
        val sdk = tcf()
        sdk.setTCFUIAsOpen()
        assertEquals(DisplayStatus.VISIBLE, CmpApiModel.displayStatus)
        // a decision taken while the UI is open leaves it visible
        sdk.decide { ok, failed -> acceptAllForTCF(FIRST_LAYER, ok, failed) }
        assertEquals(DisplayStatus.VISIBLE, CmpApiModel.displayStatus)
        // Only closing the UI hides it.
        sdk.setTCFUIAsClosed()
        assertEquals(DisplayStatus.HIDDEN, CmpApiModel.displayStatus)
    }

    @Test
    fun initializeAndChangeLanguageSwitchTheVendorListLanguage() {
        // defaultLanguage de loads German purpose names and sets DE as the TC string's consent
        // language.
        val sdk = tcf(UserOptions(defaultLanguage = "de"))
        assertEquals("Daten auf einem Gerät speichern oder lesen", sdk.getTCFData().purposes[0].name)
        assertEquals("DE", sdk.decide { ok, failed -> acceptAllForTCF(SECOND_LAYER, ok, failed) }.consentLanguage)
        awaitResult<Unit> { ok, failed -> sdk.changeLanguage("en", { ok(Unit) }, failed) }.getOrThrow()
        // After the change to en, the vendor list keeps the same four vendors, and the next TC
        // string records EN.
        assertEquals(listOf(1, 2, 3, 4), sdk.getTCFData().vendors.map { it.id })
        assertEquals("Store or read data on a device", sdk.getTCFData().purposes[0].name)
        assertEquals("EN", sdk.decide { ok, failed -> acceptAllForTCF(SECOND_LAYER, ok, failed) }.consentLanguage)
    }

    @Test
    fun initializeEndsInOnFailureWhenTheVendorListIsMissingOrUnreachable() {
        // a path the stand-in answers with 404, then a host whose TLS certificate it cannot give
        for (baseUrl in listOf("https://gvl.usercentrics.eu/missing?", "https://nowhere.example/")) {
            val sdk = newSdk("tcfSettings")
            // The vendor-list cache is emptied first, so initialize must fetch from the new base
            // URL instead of reusing an earlier load.
            GVL.emptyCache(null)
            GVL.setBaseUrl(baseUrl)
            val result = awaitResult<Any> { ok, failed -> sdk.initialize(ok, failed) }
            assertTrue(result.exceptionOrNull()!!.message!!.contains("GVL"))
            // A failed initialize leaves no controller id.
            assertNull(sdk.getControllerId())
        }
    }
}
