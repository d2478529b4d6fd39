/*
 * Drives TCF consent for the SDK. initialize loads a GVL, and setUp then narrows it to the
 * selected vendors, decodes any stored TC string into the model and builds the CMP API. getTCFData
 * reads the narrowed GVL and the model's vectors to list purposes, features, stacks and vendors,
 * and setAll feeds that list back into updateChoices. updateChoices edits the model in place,
 * encodes it and stores the string with the disclosed vendors, then pushes it to the CMP API and
 * the consents service. The stored string is the shared state: TCString, getTCFData and
 * updateCmpApi all read it from storage, so the save must come before the CMP API update.
 */
package com.usercentrics.sdk.services.tcf

import com.usercentrics.sdk.core.api.http.HttpHeaders
import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.deviceStorage.StorageTCF
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.tcf.TCFScope
import com.usercentrics.sdk.services.consents.ConsentsService
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCModelInitOptions
import com.usercentrics.sdk.utils.tcfCmpVersion
import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.cmpApi.CmpApi
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.DisplayStatus
import com.usercentrics.tcf.core.GVL
import com.usercentrics.tcf.core.StringOrNumber
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.model.Vector
import com.usercentrics.tcf.core.model.gvl.Stack
import com.usercentrics.tcf.core.time.TCFDateTimeProvider
import com.usercentrics.tcf.core.TCString as TCStringCodec

/** Where the GVL files are served: vendor-list.json, archives/vendor-list-v{N}.json, purposes-{lang}.json. */
internal const val GVL_BASE_URL = "https://gvl.usercentrics.eu/"

/**
 * The TCF side of the SDK: the GVL narrowed to the vendors the settings select, the TC model of
 * the user's choices and the CMP API state. Each decision is encoded to a new TC string, which is
 * stored with the vendors disclosed, handed to the CMP API and saved to the consents API.
 */
internal class TCF(
    private val logger: UCLogger,
    private val settingsInstance: SettingsLegacy,
    private val storage: DeviceStorage,
    private val consentsService: ConsentsService,
    requests: HttpRequests,
    timeMachine: ITimeMachine
) {
    /**
     * Adapts the SDK logger to the logger type the GVL and CmpApi constructors take.
     */
    private val tcfLogger = TCFLoggerWrapper(logger)
    /**
     * Routes the TCF library's HTTP calls through the SDK's HttpRequests, so the GVL downloads and
     * CMP API requests share one client.
     */
    private val tcfHttpClient = object : TCFHttpClient {
        // The library's plain header map is wrapped in HttpHeaders before it is handed on.
        override fun post(url: String, body: String, headers: Map<String, String>, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) =
            requests.post(url, body, HttpHeaders(headers), onSuccess, onError)

        override fun get(url: String, params: Map<String, String>, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) =
            requests.get(url, HttpHeaders(params), onSuccess, onError)
    }
    /**
     * Stays null until setUp succeeds, so getTCFData lists nothing and changeLanguage fails before
     * then.
     */
    private var gvl: GVL? = null
    /**
     * A blank model until setUp replaces it. updateChoices mutates whichever instance this holds.
     */
    private var tcModel = TCModel()
    /**
     * Null before setUp, so updateCmpApi does nothing until then.
     */
    private var cmpApi: CmpApi? = null

    /**
     * Read from storage on every access rather than cached, and empty when nothing has been
     * stored.
     */
    val TCString: String
        get() = storage.fetchTCFData()?.tcString.orEmpty()

    /**
     * Vendor ids stored with the last TC string, or an empty list when nothing has been stored.
     */
    val vendorsDisclosed: List<Int>
        get() = storage.fetchTCFData()?.vendorsDisclosed.orEmpty()

    /**
     * These are global settings on the TCF library, so they affect every TCModel and GVL, not just
     * this instance.
     */
    init {
        // TCModel.updated() takes its current time from this provider, so the TC string dates
        // follow the SDK's time machine.
        TCFDateTimeProvider.set(TCFDateTimeWrapper(timeMachine))
        GVL.setBaseUrl(GVL_BASE_URL)
    }

    /**
     * Loads the GVL in the settings language, narrowed to the selected vendors, and restores the
     * stored TC string into a model carrying the CMP id (a stored one wins over the settings').
     */
    fun initialize(onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        // A null tcf2 ends initialization just below.
        val tcf2 = settingsInstance.settings.tcf2
        // A stored CMP id that is not a number falls back to the settings' one. For example, a
        // stored "12" gives 12, while a stored "x" gives tcf2.cmpId.
        val cmpId = storage.getCMPID()?.toIntOrNull() ?: tcf2?.cmpId
        // onFailure's result is returned, so nothing else runs.
        if (tcf2 == null || cmpId == null) return onFailure(UCError("The TCF settings and a CMP ID are needed to initialize TCF"))
        // A blank stored string becomes null, so setUp starts from a fresh TCModel instead of
        // decoding. Without a settings version, the built-in tcfCmpVersion is used.
        val options = TCModelInitOptions(cmpId, tcf2.cmpVersion ?: tcfCmpVersion, TCString.ifBlank { null })
        // Falls back to the GVL default language when the UI settings name none.
        val language = settingsInstance.settings.tcfui?.language?.selected ?: GVL.DEFAULT_LANGUAGE
        // A new GVL is loaded on every call. The gvl field is only replaced once setUp succeeds,
        // so a failed load keeps the previous state.
        val loaded = GVL(tcfHttpClient, tcfLogger)
        loaded.readyPromise {
            // readyPromise also calls back when the vendor list fails to arrive or to parse.
            if (!loaded.getIsReady()) return@readyPromise onFailure(UCError("Failed while loading the GVL"))
            // A failed language switch is not fatal: setUp still runs, with the GVL in whatever
            // language it already holds.
            loaded.changeLanguage(language, { setUp(loaded, options, onSuccess, onFailure) }) { error ->
                logger.warning("The GVL stays in ${loaded.language}", error)
                setUp(loaded, options, onSuccess, onFailure)
            }
        }
    }

    /**
     * setUp catches Throwable so that any decode or model error reaches onFailure instead of the
     * caller.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun setUp(loaded: GVL, options: TCModelInitOptions, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        try {
            // initialize has already returned early for a null tcf2, so this read expects it to be
            // set.
            val tcf2 = settingsInstance.settings.tcf2!!
            // Narrowing here decides everything downstream: getTCFData lists only these vendors,
            // and updateChoices marks exactly these as disclosed.
            loaded.narrowVendorsTo(tcf2.selectedVendorIds)
            // A string that fails to decode throws into the catch below before any field is
            // assigned.
            val model = options.tcString?.let { TCStringCodec.decode(it) } ?: TCModel()
            // The gvl setter copies the GVL's vendor list version, policy version and language
            // into the model, overriding the values decoded from the string.
            model.gvl = loaded
            // The checked setter throws TCModelError on a negative id, which ends in onFailure.
            model.cmpId = StringOrNumber.Int(options.cmpId)
            model.cmpVersion = StringOrNumber.Int(options.cmpVersion)
            model.publisherCountryCode = tcf2.publisherCountryCode
            model.purposeOneTreatment = tcf2.purposeOneTreatment
            model.setIsServiceSpecific(tcf2.scope == TCFScope.SERVICE)
            // The fields are assigned only after every model setter has passed, so a failure above
            // leaves the previous GVL and model in place.
            gvl = loaded
            tcModel = model
            // The shared CMP API model is reset before a new CmpApi is built on top of it.
            CmpApiModel.reset()
            cmpApi = CmpApi(options.cmpId, options.cmpVersion, tcf2.scope == TCFScope.SERVICE, null, tcfHttpClient, tcfLogger)
            // The UI is reported as hidden at start.
            updateCmpApi(false)
            onSuccess()
        } catch (e: Throwable) {
            onFailure(UCError("Failed while initializing TCF: ${e.message}", e))
        }
    }

    /**
     * Purposes, features and special purposes and features are those the selected vendors
     * declare, less the special features the settings disable; consents are null until a TC string
     * is stored.
     */
    fun getTCFData(): TCFData {
        // Sorted by id so the lists come out in a stable order; empty while no GVL is loaded.
        val vendors = gvl?.vendors?.values.orEmpty().sortedBy { it.id }
        val disabledFeatures = settingsInstance.settings.tcf2?.disabledSpecialFeatures.orEmpty()
        // Any stored string counts as decided, even one that grants nothing.
        val decided = TCString.isNotBlank()
        // Gives null before any decision and membership after it. For example, with a stored
        // string and bit 3 set, state(3) is true, while with no string it is null.
        fun Vector.state(id: Int) = if (decided) has(id) else null
        // The union of every vendor's legitimate-interest purposes decides which purposes show the
        // toggle.
        val legIntPurposes = vendors.flatMap { it.legIntPurposes }.toSet()
        val selectedStacks = settingsInstance.settings.tcf2?.selectedStacks.orEmpty()
        // Only stacks named in the settings are kept, sorted by id.
        val stacks = gvl?.stacks.orEmpty().values.filter { it.id in selectedStacks }.sortedBy { it.id }
        // Picks the first matching stack in id order. For example, if purpose 2 sits in selected
        // stacks 5 and 7, the result is 5.
        fun stackOf(ids: (Stack) -> List<Int>, id: Int) = stacks.firstOrNull { id in ids(it) }?.id
        // Ids are sorted and looked up by their string key; an id missing from the GVL map is
        // dropped silently.
        fun <T> declared(map: Map<String, T>?, ids: Set<Int>) = ids.sorted().mapNotNull { map?.get(it.toString()) }
        // A purpose is listed if any vendor declares it for consent or for legitimate interest.
        val purposes = declared(gvl?.purposes, vendors.flatMap { it.purposes + it.legIntPurposes }.toSet()).map {
            val stackId = stackOf({ stack -> stack.purposes }, it.id)
            TCFPurpose(
                it.id, it.name, it.description, it.descriptionLegal, tcModel.purposeConsents.state(it.id),
                tcModel.purposeLegitimateInterests.state(it.id), it.id in legIntPurposes, stackId != null, stackId
            )
        }
        // Disabled special features are removed. For example, vendors declaring {1, 2} with 2
        // disabled give only feature 1.
        val specialFeatures = declared(gvl?.specialFeatures, vendors.flatMap { it.specialFeatures }.toSet() - disabledFeatures.toSet()).map {
            val stackId = stackOf({ stack -> stack.specialFeatures }, it.id)
            TCFSpecialFeature(it.id, it.name, it.description, it.descriptionLegal, tcModel.specialFeatureOptins.state(it.id), stackId != null, stackId)
        }
        return TCFData(
            features = declared(gvl?.features, vendors.flatMap { it.features }.toSet()).map { TCFFeature(it.id, it.name, it.description, it.descriptionLegal) },
            purposes = purposes,
            specialFeatures = specialFeatures,
            specialPurposes = declared(gvl?.specialPurposes, vendors.flatMap { it.specialPurposes }.toSet())
                .map { TCFSpecialPurpose(it.id, it.name, it.description, it.descriptionLegal) },
            stacks = stacks.map { TCFStack(it.id, it.name, it.description, it.purposes, it.specialFeatures) },
            vendors = vendors.map {
                // The toggle shows only when the vendor declares at least one legitimate-interest
                // purpose.
                TCFVendor(
                    it.id, it.name, it.purposes, it.legIntPurposes, it.specialPurposes, it.features, it.specialFeatures, it.policyUrl,
                    tcModel.vendorConsents.state(it.id), tcModel.vendorLegitimateInterests.state(it.id), it.legIntPurposes.isNotEmpty()
                )
            }
        )
    }

    /**
     * Grants consent to everything getTCFData lists.
     */
    fun acceptAllDisclosed(fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) =
        setAll(true, fromLayer, onSuccess, onFailure)

    /**
     * Withdraws consent from everything getTCFData lists.
     */
    fun denyAllDisclosed(fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) =
        setAll(false, fromLayer, onSuccess, onFailure)

    /**
     * Builds one decision per item of getTCFData. Legitimate interest is set only where its toggle
     * shows; elsewhere it stays null, and updateChoices leaves that bit unchanged.
     */
    private fun setAll(value: Boolean, fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        val data = getTCFData()
        updateChoices(
            TCFUserDecisions(
                purposes = data.purposes.map { TCFUserDecisionOnPurpose(it.id, value, value.takeIf { _ -> it.showLegitimateInterestToggle }) },
                specialFeatures = data.specialFeatures.map { TCFUserDecisionOnSpecialFeature(it.id, value) },
                vendors = data.vendors.map { TCFUserDecisionOnVendor(it.id, value, value.takeIf { _ -> it.showLegitimateInterestToggle }) }
            ),
            fromLayer, onSuccess, onFailure
        )
    }

    /**
     * Applies the decisions to the TC model; every vendor of the settings counts as disclosed.
     */
    @Suppress("TooGenericExceptionCaught")
    fun updateChoices(decisions: TCFUserDecisions, fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        // Catches Throwable so that encoding or storage errors reach onFailure.
        try {
            // The current model is edited in place, so a failure partway through leaves the edits
            // already made.
            val model = tcModel
            // With no stored TC string (a wiped session) the choices start over.
            if (TCString.isBlank()) {
                model.purposeConsents = Vector()
                model.purposeLegitimateInterests = Vector()
                model.specialFeatureOptins = Vector()
                model.vendorConsents = Vector()
                model.vendorLegitimateInterests = Vector()
            }
            // true sets the bit, false clears it, and null keeps what the model holds.
            fun Vector.put(id: Int, value: Boolean?) = when (value) {
                true -> set(id)
                false -> unset(id)
                null -> Unit
            }
            decisions.purposes?.forEach {
                model.purposeConsents.put(it.id, it.consent)
                model.purposeLegitimateInterests.put(it.id, it.legitimateInterestConsent)
            }
            decisions.specialFeatures?.forEach { model.specialFeatureOptins.put(it.id, it.consent) }
            decisions.vendors?.forEach {
                model.vendorConsents.put(it.id, it.consent)
                model.vendorLegitimateInterests.put(it.id, it.legitimateInterestConsent)
            }
            // Every vendor of the narrowed GVL, sorted; the list is empty when no GVL is loaded.
            val disclosed = gvl?.vendors?.values.orEmpty().map { it.id }.sorted()
            // The encoder adds the disclosed-vendors segment only for a global model with at least
            // one id.
            model.vendorsDisclosed = Vector().apply { set(disclosed) }
            // Records the UI layer, 1 or 2.
            model.consentScreen = fromLayer.consentScreen
            // Resets both created and lastUpdated to the start of the current UTC day.
            model.updated()
            val tcString = TCStringCodec.encode(model)
            // Saved before updateCmpApi and the consents call, because updateCmpApi reads TCString
            // back from storage.
            storage.saveTCFData(StorageTCF(tcString, disclosed))
            // Keeps the UI visibility the CMP API currently reports.
            updateCmpApi(CmpApiModel.displayStatus == DisplayStatus.VISIBLE)
            // The consents service receives the TC string as an explicit change.
            consentsService.saveTCFConsents(tcString, settingsInstance.settings, UCConsentAction.TCF_STRING_CHANGE, UCConsentType.EXPLICIT)
            onSuccess()
        } catch (e: Throwable) {
            onFailure(UCError("Failed while updating the TCF choices: ${e.message}", e))
        }
    }

    /**
     * Tells the CMP API that the UI is shown, with the stored string.
     */
    fun setUIAsOpen() = updateCmpApi(true)

    /**
     * Tells the CMP API that the UI is hidden, with the stored string.
     */
    fun setUIAsClosed() = updateCmpApi(false)

    /**
     * Fails at once when initialize has not completed.
     */
    fun changeLanguage(language: String, onSuccess: () -> Unit, onFailure: (UCError) -> Unit) {
        val loaded = gvl ?: return onFailure(UCError("TCF is not initialized"))
        loaded.changeLanguage(language, {
            // Takes the language the GVL actually holds after the switch.
            tcModel.consentLanguage = loaded.language
            onSuccess()
        }) { onFailure(UCError(it.message ?: "Failed while changing the TCF language", it)) }
    }

    /**
     * A null string tells the CMP API that GDPR does not apply; an empty one that nothing is
     * decided yet.
     */
    private fun updateCmpApi(uiVisible: Boolean) {
        // A missing tcf2 or a null flag counts as GDPR not applying.
        val gdprApplies = settingsInstance.settings.tcf2?.gdprApplies == true
        cmpApi?.update(if (gdprApplies) TCString else null, uiVisible)
    }
}
