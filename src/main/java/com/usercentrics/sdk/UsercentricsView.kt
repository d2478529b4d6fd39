/*
 * initialize must run before getView, because the view data and every handler read the fields it
 * sets. getView then maps the settings of the current variant into view data and wraps the host's
 * dismiss. It hands both, with the consent and view handlers, to the UI factory. The consent
 * handlers send each choice to the matching Usercentrics call for CCPA, TCF or GDPR. Mixed updates
 * store the TCF part first, then the services. A language change rebuilds the view data.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.manager.UIDependencyManager
import com.usercentrics.sdk.models.common.GET_VIEW_ERROR
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UCResultCallback
import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.models.common.UserDecision
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.models.settings.TCFServiceType
import com.usercentrics.sdk.models.settings.UserDecision2
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.services.settings.mapLegacyCCPASettings
import com.usercentrics.sdk.services.settings.mapLegacyGDPRSettings
import com.usercentrics.sdk.services.settings.tcf.TCFMapperHolder
import com.usercentrics.sdk.services.settings.tcf.TCFViewMapper
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.ui.PredefinedUISettings
import com.usercentrics.sdk.ui.UCUIHolder
import com.usercentrics.sdk.ui.UIFactory

/**
 * Builds the predefined UI: the view data of the current variant and the handlers that carry the
 * user's choices back to Usercentrics. In the consent handlers the Boolean asks to dismiss the view
 * once the decision is stored (a saved update always does); the layer counts only for TCF.
 */
internal class UsercentricsView {
    /**
     * All four are set only by initialize; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var usercentrics: Usercentrics
    private lateinit var uiSettings: PredefinedUISettings
    private lateinit var uiVariant: UIVariant
    private lateinit var settings: SettingsLegacy

    /**
     * Calling this again replaces all four, and the next view built uses the new values.
     */
    fun initialize(usercentrics: Usercentrics, uiSettings: PredefinedUISettings, uiVariant: UIVariant, settings: SettingsLegacy) {
        this.usercentrics = usercentrics
        this.uiSettings = uiSettings
        this.uiVariant = uiVariant
        this.settings = settings
    }

    /**
     * Null, with the error logged, when the UI library is not installed or cannot build the view
     * for these settings.
     */
    @Suppress("TooGenericExceptionCaught")
    fun getView(context: Context?, dismissView: () -> Unit, uiDependencyManager: UIDependencyManager): UCPredefinedUI? {
        val logger = uiDependencyManager.logger
        // Every dismiss path in both handler sets goes through this lambda, so for TCF the SDK
        // learns the UI closed before the host's dismissView runs.
        val dismiss = {
            if (uiVariant == UIVariant.TCF) usercentrics.setTCFUIAsClosed()
            dismissView()
        }
        return try {
            // viewData() is built once here; consent errors are routed to the logger, not to the
            // host.
            val holder = UCUIHolder(context, viewData(), uiSettings, consentHandlers(dismiss, logger::error), viewHandlers(dismiss))
            UIFactory().build(holder, uiDependencyManager).also {
                // This runs only after the factory returned a view, so a failed build never marks
                // the TCF UI as open.
                if (uiVariant == UIVariant.TCF) usercentrics.setTCFUIAsOpen()
            }
        } catch (e: Throwable) {
            // Catching Throwable covers errors as well as exceptions raised while building; the
            // caller sees only null.
            logger.error(GET_VIEW_ERROR, e)
            null
        }
    }

    /**
     * At most one of gdprUI, ccpaUI and tcfUI is filled, chosen by uiVariant. tcfUI also stays
     * null when the settings lack tcfui, so a TCF variant can yield none.
     */
    private fun viewData(): UCViewData {
        val base = settings.baseSettings
        return UCViewData(
            controllerId = usercentrics.getControllerId().orEmpty(),
            uiVariant = uiVariant,
            gdprUI = if (uiVariant == UIVariant.DEFAULT) {
                // Categories and services go in as lambdas that read the settings each time they
                // are called.
                mapLegacyGDPRSettings(base, uiSettings, { settings.getCategories() }, { settings.getServices() })
            } else null,
            ccpaUI = if (uiVariant == UIVariant.CCPA) {
                mapLegacyCCPASettings(base, uiSettings, { settings.getCategories() }, { settings.getServices() }) {
                    // optedOut == true maps null, meaning no choice yet, to not opted out.
                    usercentrics.getUSPData().optedOut == true
                }
            } else null,
            tcfUI = base.tcfui?.takeIf { uiVariant == UIVariant.TCF }?.let { tcfui ->
                TCFViewMapper(
                    TCFMapperHolder(
                        settings = tcfui,
                        getTCFData = { usercentrics.getTCFData() },
                        getGdprAppliesOnTCF = { settings.settings.tcf2?.gdprApplies == true },
                        getCategories = { settings.getCategories() },
                        getServices = { settings.getServices() },
                        controllerID = base.controllerId,
                        uiSettings = uiSettings
                    )
                ).map()
            },
        )
    }

    private fun consentHandlers(dismiss: () -> Unit, logError: (String, Throwable?) -> Unit): UCConsentHandlers {
        // Failures are only logged; dismiss is not called, so the view stays open.
        val onFailure = { error: UCError -> logError(error.message, error.cause) }
        // done(true) gives a callback that dismisses; done(false) gives one that does nothing.
        val done = { close: Boolean -> { if (close) dismiss() } }
        return UCConsentHandlers(
            acceptAllServices = { layer, close ->
                when (uiVariant) {
                    // CCPA accept saves opt-out as false, and deny saves it as true; no services
                    // call follows.
                    UIVariant.CCPA -> usercentrics.saveOptOutForCCPA(false, callback = done(close), onFailure = onFailure)
                    // The layer's TCF decision is stored first, and only its success runs
                    // acceptAllServices, so a TCF failure skips the services and the dismiss.
                    UIVariant.TCF -> usercentrics.acceptAllForTCF(layer, {
                        usercentrics.acceptAllServices(callback = done(close), onFailure = onFailure)
                    }, onFailure)
                    else -> usercentrics.acceptAllServices(callback = done(close), onFailure = onFailure)
                }
            },
            denyAllServices = { layer, close ->
                when (uiVariant) {
                    UIVariant.CCPA -> usercentrics.saveOptOutForCCPA(true, callback = done(close), onFailure = onFailure)
                    // This works like accept: a failure of denyAllForTCF leaves the services
                    // untouched and the view open.
                    UIVariant.TCF -> usercentrics.denyAllForTCF(layer, {
                        usercentrics.denyAllServices(callback = done(close), onFailure = onFailure)
                    }, onFailure)
                    else -> usercentrics.denyAllServices(callback = done(close), onFailure = onFailure)
                }
            },
            updateServices = { layer, decisions -> updateServices(layer, decisions, done(true), onFailure) },
        )
    }

    /**
     * TCF items go to updateChoicesForTCF, the services to updateServices; callback runs once both
     * are stored.
     */
    private fun updateServices(
        layer: TCF_DECISION_UI_LAYER,
        decisions: List<UserDecision2>,
        callback: () -> Unit,
        onFailure: (UCError) -> Unit
    ) {
        // Ids that ServicesIdStrategy reads as TCF ids go to tcf; all others are treated as
        // services.
        val (tcf, services) = decisions.partition { ServicesIdStrategy.tcfId(it.id) != null }
        // This is deferred so that, for TCF, it runs as the success callback of the TCF store.
        val saveServices = {
            usercentrics.updateServices(services.map { UserDecision(it.id, it.consent) }, callback = callback, onFailure = onFailure)
        }
        // Outside the TCF variant, TCF-looking ids are dropped and only the services are saved.
        if (uiVariant != UIVariant.TCF || tcf.isEmpty()) return saveServices()
        // A stack's choice stands for its purposes and special features.
        val stacks by lazy { usercentrics.getTCFData().stacks.associateBy { it.id } }
        // For example, stack 3 with purposes [1, 2] and special feature [1] yields PURPOSE 1,
        // PURPOSE 2 and SPECIAL_FEATURE 1, all with the stack's consent.
        val choices = tcf.flatMap { decision ->
            val (type, id) = ServicesIdStrategy.tcfId(decision.id)!!
            // Non-stack items pass through, so the stack map is built only when a stack is met,
            // and then once.
            if (type != TCFServiceType.STACK) return@flatMap listOf(Triple(type, id, decision))
            // A stack id absent from the current TCF data is dropped without notice.
            val stack = stacks[id] ?: return@flatMap emptyList()
            stack.purposeIds.map { Triple(TCFServiceType.PURPOSE, it, decision) } +
                stack.specialFeatureIds.map { Triple(TCFServiceType.SPECIAL_FEATURE, it, decision) }
        }
        // Pairs keep the order of the decisions; an id reached twice, via a stack and directly,
        // appears twice.
        fun ids(type: TCFServiceType) = choices.filter { it.first == type }.map { it.second to it.third }
        // Triples of any type other than these three are left out.
        val tcfDecisions = TCFUserDecisions(
            purposes = ids(TCFServiceType.PURPOSE).map { (id, d) -> TCFUserDecisionOnPurpose(id, d.consent, d.legitimateInterestConsent) },
            specialFeatures = ids(TCFServiceType.SPECIAL_FEATURE).map { (id, d) -> TCFUserDecisionOnSpecialFeature(id, d.consent) },
            vendors = ids(TCFServiceType.VENDOR).map { (id, d) -> TCFUserDecisionOnVendor(id, d.consent, d.legitimateInterestConsent) },
        )
        // Services and the dismiss wait on this store, and a failure skips both.
        usercentrics.updateChoicesForTCF(tcfDecisions, layer, saveServices, onFailure)
    }

    /**
     * After a language change the view data is rebuilt from the settings as they then stand.
     * Errors go to the view's callback, not to the logger.
     */
    private fun viewHandlers(dismiss: () -> Unit) = UCViewHandlers(
        dismissView = dismiss,
        updateLanguage = { language, callback ->
            usercentrics.changeLanguage(
                language,
                callback = { callback.onSuccess(viewData()) },
                onFailure = { callback.onError(it) }
            )
        }
    )
}
