/*
 * Public facade of the consent SDK. The constructor stores the options and the controller ID (from
 * the options or from storage); `initialize` then resolves the language, loads settings, starts
 * CCPA or TCF and restores or starts the user session before it hands `InitialUIValues` to the
 * caller. Every service is reached through the lazily provided `application` container. The
 * `isInitialized` flag is set only once `getInitialValues` runs, and most getters and consent
 * actions check it first, so `initialize` must have called back before they are used. Failure
 * callbacks are wrapped so that each error is logged before the caller's optional hook runs.
 */
package com.usercentrics.sdk

import android.content.Context

import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.core.application.Application
import com.usercentrics.sdk.core.application.UsercentricsApplication
import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.models.api.GraphQLConsentString
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UserDecision
import com.usercentrics.sdk.models.common.UserOptions
import com.usercentrics.sdk.models.common.UserSessionData
import com.usercentrics.sdk.models.common.UserSessionDataTCF
import com.usercentrics.sdk.models.settings.ConsentStatus
import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UCSettings
import com.usercentrics.sdk.services.events.UCEvent
import com.usercentrics.sdk.services.settings.ServicesMapper
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.ui.PredefinedUISettings
import com.usercentrics.tcf.core.errors.EncodingError
import com.usercentrics.tcf.core.errors.TCModelError

@SuppressWarnings("TooManyFunctions")
class Usercentrics(
    private var settingsId: String,
    options: UserOptions?,
    context: Context?
) {
    /**
     * Resolved on first access. The `init` block calls `setInitialValues` before `processOptions`
     * can read this property.
     */
    private val application: Application by lazy { UsercentricsApplication.provide() }
    /**
     * True only when the options carried a non-blank controller ID. `initSettingsCallback`
     * restores the remote session only in that case.
     */
    private var hasInjectedControllerId: Boolean = false
    /**
     * An empty string means no language has been chosen yet. `resolveLanguage` decides the
     * language and `changeLanguage` replaces it later.
     */
    internal var jsonFileLanguage: String = ""
    internal var jsonFileVersion: String = "latest"
    /**
     * Holds the controller ID exactly as injected through the options, or stays empty.
     * `initialize` and `restoreUserSession` compare against it to decide whether stored data
     * belongs to another session.
     */
    private var initialControllerId: String = ""
    /**
     * The controller ID in current use, which may come from the options, from storage or from
     * `restoreUserSession`. An empty string means none is known.
     */
    internal var activeControllerId: String = ""
    private var isPredefinedUIEnabled: Boolean = false
    private var isInitialized: Boolean = false
    /**
     * Assigned only when `predefinedUI` is true. `getPredefinedUI` reads it only after checking
     * `isPredefinedUIEnabled`, so it is never read uninitialized.
     */
    private lateinit var usercentricsViewInstance: UsercentricsView

    constructor(settingsId: String, options: UserOptions?) : this(settingsId, options, null)

    init {
        // Must run before anything touches the lazy `application`, because `processOptions` may
        // read storage through it.
        UsercentricsApplication.setInitialValues(settingsId, options, context)
        this.settingsId = settingsId
        processOptions(options)
        // Runs after the options are applied, so any buffered consents are processed with the
        // container already set up.
        application.consentsService.processConsentsBuffer()
    }

    private fun processOptions(options: UserOptions?) {
        val valueControllerId = options?.controllerId
        // A null or blank option counts as not injected.
        hasInjectedControllerId = !valueControllerId.isNullOrBlank()

        // Without an injected ID, a non-blank ID already in storage is reused. Otherwise
        // `activeControllerId` stays empty.
        if (valueControllerId.isNullOrBlank()) {
            val storedControllerId = application.storageInstance.controllerId
            if (storedControllerId.isNotBlank()) {
                activeControllerId = storedControllerId
            }
        } else {
            initialControllerId = valueControllerId
            activeControllerId = valueControllerId
        }
        // Blank language and version options are ignored, so the defaults (empty and "latest")
        // remain.
        options?.defaultLanguage?.let { initialLanguage ->
            if (initialLanguage.isNotBlank()) {
                jsonFileLanguage = initialLanguage
            }
        }
        options?.version?.let { initialVersion ->
            if (initialVersion.isNotBlank()) {
                jsonFileVersion = initialVersion
            }
        }
        // A null `predefinedUI` leaves the flag false and creates no view.
        options?.predefinedUI?.let { isEnabled ->
            isPredefinedUIEnabled = isEnabled
            if (isPredefinedUIEnabled) {
                usercentricsViewInstance = UsercentricsView()
            }
        }
    }

    fun initialize(
        callback: (initialValues: InitialUIValues) -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        // Every failure path below goes through this wrapper, so errors are always logged even
        // when `onFailure` is null.
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        // A settings ID that differs from the one in storage means the stored consents belong to
        // another configuration.
        val shouldClearStorageAndSettings = settingsId != application.storageInstance.settingsId
        if (shouldClearStorageAndSettings) {
            // Drops an ID that came from storage rather than from the options. For example, with
            // no option, a stored ID "abc" and a new settings ID, "" differs from "abc", so the ID
            // is cleared. With an injected "c1", both values are equal and it is kept.
            if (initialControllerId != activeControllerId) {
                activeControllerId = ""
            }
            clearStorageAndSettings()
        }

        // Logs the controller ID that is in use after any reset above.
        application.logger.debug("Using ControllerId: $activeControllerId")

        // Settings are loaded only after the language is resolved, inside this callback, so
        // `jsonFileLanguage` holds the resolved value when `initSettings` runs.
        application.languageInstance.resolveLanguage(
            settingsId = settingsId,
            jsonFileVersion = jsonFileVersion,
            jsonFileLanguage = jsonFileLanguage,
            callback = { lang ->
                this.jsonFileLanguage = lang

                application.logger.debug("Language Resolved: $jsonFileLanguage")

                val isControllerIdPresent = activeControllerId.isNotBlank()
                val isFirstInitialization = shouldClearStorageAndSettings && isControllerIdPresent.not()

                application.settingsInstance.initSettings(
                    settingsId = settingsId,
                    version = jsonFileVersion,
                    language = jsonFileLanguage,
                    optionalControllerId = if (isControllerIdPresent) activeControllerId else null,
                    onSuccess = {
                        if (isControllerIdPresent) {
                            // Started here only when a controller ID exists.
                            // `initSettingsCallback` may call `init` again on its non-restoring
                            // path.
                            application.eventDispatcherInstance.init(
                                application.settingsInstance.dataExchangeSettings ?: listOf()
                            )
                        }

                        if (application.settingsInstance.isCCPAEnabled) {
                            // CCPA is checked before TCF, so when both flags are set, only CCPA is
                            // initialized. Its initialization is synchronous, and the flow
                            // continues right away.
                            application.ccpaInstance.initialize()
                            initSettingsCallback(
                                isFirstInitialization = isFirstInitialization,
                                isControllerIdPresent = isControllerIdPresent,
                                callback = callback,
                                onFailure = onFailureCallback
                            )
                        } else if (application.settingsInstance.isTCFEnabled) {
                            // TCF initialization is asynchronous. The flow continues only from its
                            // success callback, and its errors go to the shared failure wrapper.
                            application.tcfInstance.initialize({
                                initSettingsCallback(
                                    isFirstInitialization = isFirstInitialization,
                                    isControllerIdPresent = isControllerIdPresent,
                                    callback = callback,
                                    onFailure = onFailureCallback
                                )
                            }, onFailureCallback)
                        } else {
                            // Used when neither privacy framework is enabled.
                            initSettingsCallback(
                                isFirstInitialization = isFirstInitialization,
                                isControllerIdPresent = isControllerIdPresent,
                                callback = callback,
                                onFailure = onFailureCallback
                            )
                        }
                    },
                    onFailure = onFailureCallback
                )
            },
            onError = onFailureCallback
        )
    }

    /**
     * Called by `initialize` on each successful branch. It either restores the server-side session
     * for an injected controller ID or starts the event dispatcher directly, then produces the
     * initial UI values.
     */
    internal fun initSettingsCallback(
        isFirstInitialization: Boolean,
        isControllerIdPresent: Boolean,
        callback: (initialValues: InitialUIValues) -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        // Both conditions are needed. An ID reused from storage is already local and is not
        // restored remotely.
        if (isControllerIdPresent && hasInjectedControllerId) {
            application.dataFacadeInstance.restoreUserSession(
                controllerId = activeControllerId,
                onSuccess = { getInitialValues(isFirstInitialization, callback) },
                onFailure = onFailureCallback
            )
        } else {
            application.eventDispatcherInstance.init(
                application.settingsInstance.dataExchangeSettings ?: listOf()
            )
            getInitialValues(isFirstInitialization, callback)
        }
    }

    /**
     * Final step of every initialization path. The strategy receives the current controller ID and
     * whether the state is fresh.
     */
    internal fun getInitialValues(
        isFirstInitialization: Boolean,
        callback: (initialValues: InitialUIValues) -> Unit
    ) {
        val initialValues = application.initialValuesStrategy.handleAndGetInitialValues(
            isFirstInitialization = isFirstInitialization,
            tempControllerId = activeControllerId
        )
        // Set before the callback runs, so the caller may use the gated methods from inside the
        // callback.
        isInitialized = true
        callback(initialValues)
    }

    /**
     * Starts a fresh anonymous session. It clears the controller ID, storage and settings, reloads
     * the settings with the current version and language, and reports the state as a first
     * initialization. It does not reset `isInitialized`.
     */
    fun resetUserSession(
        callback: (initialValues: InitialUIValues) -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        // Cleared before settings are reloaded, and no controller ID is passed to `initSettings`.
        activeControllerId = ""
        clearStorageAndSettings()
        application.settingsInstance.initSettings(
            settingsId = settingsId,
            version = jsonFileVersion,
            language = jsonFileLanguage,
            onSuccess = {
                application.eventDispatcherInstance.init(
                    application.settingsInstance.dataExchangeSettings ?: listOf()
                )
                getInitialValues(
                    isFirstInitialization = true,
                    callback = callback
                )
            },
            onFailure = onFailureCallback
        )
    }

    /**
     * Switches to a given controller ID. It reloads the settings for that ID, restores its session
     * remotely, and then reports the initial values as a non-first initialization.
     */
    fun restoreUserSession(
        controllerId: String,
        callback: (initialValues: InitialUIValues) -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)
        // process as controller coming from options
        activeControllerId = controllerId
        // Also pushed into the settings service so that `getControllerId` and later settings calls
        // see the new ID.
        application.settingsInstance.controllerId = controllerId

        // Storage is wiped only when an ID was injected at construction and the requested one
        // differs from it. Without an injected ID, the existing storage is kept.
        if (initialControllerId.isNotBlank() && controllerId != initialControllerId) {
            clearStorageAndSettings()
        }

        application.settingsInstance.initSettings(
            settingsId = settingsId,
            version = jsonFileVersion,
            language = jsonFileLanguage,
            optionalControllerId = controllerId,
            onSuccess = {
                application.eventDispatcherInstance.init(
                    application.settingsInstance.dataExchangeSettings ?: listOf()
                )
                application.dataFacadeInstance.restoreUserSession(
                    controllerId = controllerId,
                    onSuccess = { getInitialValues(false, callback) },
                    onFailure = onFailureCallback
                )
            },
            onFailure = onFailureCallback
        )
    }

    /**
     * Returns null before initialization. Once initialized, a blank active ID falls back to the ID
     * held by the settings service.
     */
    fun getControllerId(): String? {
        if (isInitialized) {
            return activeControllerId.ifBlank { application.settingsInstance.controllerId }
        } else {
            logNotInitializedError()
            return null
        }
    }

    fun getSettings(): UCSettings? {
        if (isInitialized) {
            return application.settingsInstance.baseSettings
        } else {
            logNotInitializedError()
            return null
        }
    }

    fun getExtendedSettings(): UCExtendedSettings? {
        if (isInitialized) {
            return application.settingsInstance.settings
        } else {
            logNotInitializedError()
            return null
        }
    }

    /**
     * Builds a JSON snapshot of the session (consents, controller ID, language and the optional
     * TCF and CCPA data) and returns null before initialization.
     */
    @Throws(EncodingError::class, TCModelError::class)
    fun getUserSessionData(): String? {
        if (isInitialized) {
            // The TCF part is built only when TCF is enabled, and its values are read outside
            // `runCatching`, so errors raised while reading them propagate to the caller as
            // declared by `@Throws`.
            val userSessionDataTCF: UserSessionDataTCF? =
                if (application.settingsInstance.isTCFEnabled) UserSessionDataTCF(
                    tcString = application.tcfInstance.TCString,
                    vendors = application.tcfInstance.vendorsDisclosed
                ) else null
            // Null unless CCPA is enabled.
            val userSessionCCPAData: String? =
                if (application.settingsInstance.isCCPAEnabled) application.ccpaInstance.CCPADataAsString else null
            val userSessionData = UserSessionData(
                consents = application.storageInstance.getUserSessionDataConsents(),
                controllerId = getControllerId().orEmpty(),
                language = application.storageInstance.settingsLanguage,
                tcf = userSessionDataTCF,
                ccpaString = userSessionCCPAData
            )
            // Any serialization failure is swallowed and turns into a null return.
            return runCatching {
                JsonFactory.create().encodeToString(
                    UserSessionData.serializer(),
                    userSessionData
                )
            }.getOrNull()
        } else {
            logNotInitializedError()
            return null
        }
    }

    /**
     * Delegates directly to the CCPA service, with no initialization check.
     */
    fun getUSPData(): CCPAData {
        return application.ccpaInstance.CCPAData
    }

    /**
     * Stores a CMP ID only for an initialized instance that has TCF enabled and the predefined UI
     * turned off. Otherwise it reports the matching error through the failure wrapper, and
     * `onSuccess` is not called.
     */
    fun setCMPID(
        id: String,
        onSuccess: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        when {
            // The initialization check comes first, so an uninitialized instance always gets this
            // error, even when the TCF condition would also fail.
            isInitialized.not() -> onFailureCallback(
                UCError(
                    message = "The UsercentricsSDK *must* be initialized before calling any method",
                    cause = IllegalStateException()
                )
            )
            application.settingsInstance.isTCFEnabled.not() || isPredefinedUIEnabled -> onFailureCallback(
                UCError(
                    message = "To set the CMP ID you " +
                        "*must* pass the predefinedUI Option as false and have the TCF settings enabled",
                    cause = IllegalStateException()
                )
            )
            else -> {
                application.storageInstance.setCMPID(id)
                onSuccess()
            }
        }
    }

    /**
     * The TCF pass-through methods below do not check `isInitialized`.
     */
    fun getTCFData(): TCFData {
        return application.tcfInstance.getTCFData()
    }

    fun setTCFUIAsClosed() {
        application.tcfInstance.setUIAsClosed()
    }

    fun setTCFUIAsOpen() {
        application.tcfInstance.setUIAsOpen()
    }

    @SuppressWarnings("MaxLineLength")
    fun updateChoicesForTCF(
        decisions: TCFUserDecisions,
        fromLayer: TCF_DECISION_UI_LAYER,
        onSuccess: () -> Unit,
        onFailure: (error: UCError) -> Unit
    ) {
        // Success and failure go straight to the TCF service, without the logging wrapper.
        application.tcfInstance.updateChoices(decisions, fromLayer, onSuccess, onFailure)
    }

    /**
     * Returns null and logs an error before initialization. Otherwise it returns the categories
     * held by the settings service.
     */
    fun getCategories(): List<UCCategory>? {
        if (isInitialized) {
            return application.settingsInstance.getCategories()
        } else {
            logNotInitializedError()
            return null
        }
    }

    fun getServices(): List<UCService>? {
        if (isInitialized) {
            return application.settingsInstance.getServices()
        } else {
            logNotInitializedError()
            return null
        }
    }

    /**
     * Reloads settings in a new language and keeps the stored consent state by merging it back in.
     * When the language is unchanged or not offered by the settings, it only calls `callback`.
     */
    fun changeLanguage(
        language: String,
        callback: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        when {
            isInitialized.not() -> onFailureCallback(
                UCError(
                    message = "The UsercentricsSDK *must* be initialized before calling any method",
                    cause = IllegalStateException()
                )
            )
            // For example, with the current language "en" and "en" and "de" available, "de"
            // triggers a reload, while "en" or "fr" skips straight to `callback`.
            shouldChangeLanguage(language) -> {
                // Updated before `initSettings`, so the reload fetches the new language.
                jsonFileLanguage = language
                application.settingsInstance.initSettings(
                    settingsId = settingsId,
                    version = jsonFileVersion,
                    language = jsonFileLanguage,
                    onSuccess = {
                        val mergedServicesSettings = application.dataFacadeInstance.getMergedServicesAndSettingsFromStorage()
                        val mergedSettings = mergedServicesSettings.mergedSettings
                        val mergedServices = mergedServicesSettings.mergedServices
                        application.settingsInstance.settings = mergedSettings.copy(
                            application.settingsInstance.mergeServicesIntoExistingCategories(mergedServices)
                        )
                        val finalStorageSettings = application.storageInstance.mapStorageSettings(
                            basicSettings = mergedSettings,
                            services = mergedServices
                        )
                        application.storageInstance.saveSettings(finalStorageSettings)

                        if (application.settingsInstance.isTCFEnabled) {
                            // With TCF enabled, `callback` waits until the TCF data has also
                            // switched language.
                            application.tcfInstance.changeLanguage(
                                language = language,
                                onSuccess = { callback() },
                                onFailure = onFailureCallback
                            )
                        } else {
                            callback()
                        }
                    },
                    onFailure = onFailureCallback
                )
            }
            else -> {
                callback()
            }
        }
    }

    @Deprecated("Please do not use this anymore, use [getServices] instead")
    fun subscribeEvent(eventName: String, action: (data: UCEvent) -> Unit) {
        // Registers the listener with the event manager under the given event name.
        application.eventManager.register(eventName, action)
    }

    /**
     * Convenience overload that passes a null `Context` to the overload below.
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getPredefinedUI(
        settings: PredefinedUISettings? = null,
        dismissView: () -> Unit
    ): UCPredefinedUI? = getPredefinedUI(null, settings, dismissView)

    /**
     * Returns null, with a logged error, when the instance is not initialized or the predefined UI
     * was not enabled in the options. Otherwise it reinitializes the shared view with current
     * settings and returns the view built from it.
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getPredefinedUI(
        context: Context?,
        settings: PredefinedUISettings? = null,
        dismissView: () -> Unit
    ): UCPredefinedUI? {
        when {
            isInitialized.not() -> {
                logNotInitializedError()
                return null
            }
            isPredefinedUIEnabled.not() -> {
                application.logger.error(
                    message = "To use the Usercentrics Predefined UI you " +
                        "*must* set the predefinedUI in UserOptions",
                    throwable = IllegalStateException()
                )
                return null
            }
            else -> {
                // The view is reinitialized on every call. Null settings fall back to a default
                // `PredefinedUISettings`, and the UI variant comes from the current extended
                // settings.
                settings?.let { uiSettings ->
                    usercentricsViewInstance.initialize(
                        usercentrics = this,
                        uiSettings = uiSettings,
                        uiVariant = application.initialValuesStrategy.getUIVariant(application.settingsInstance.settings),
                        settings = application.settingsInstance
                    )
                } ?: run {
                    usercentricsViewInstance.initialize(
                        usercentrics = this,
                        uiSettings = PredefinedUISettings(),
                        uiVariant = application.initialValuesStrategy.getUIVariant(application.settingsInstance.settings),
                        settings = application.settingsInstance
                    )
                }
                return usercentricsViewInstance.getView(
                    context = context,
                    dismissView = dismissView,
                    uiDependencyManager = application.uiDependencyManager
                )
            }
        }
    }

    @SuppressWarnings("MaxLineLength")
    fun acceptAllForTCF(fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (error: UCError) -> Unit) {
        // Delegates directly to the TCF service, with no initialization check.
        application.tcfInstance.acceptAllDisclosed(fromLayer, onSuccess, onFailure)
    }

    /**
     * Marks every service as consented and records the change as an accept-all action. `onFailure`
     * is reached only when the instance is not initialized.
     */
    fun acceptAllServices(
        consentType: UCConsentType = UCConsentType.EXPLICIT,
        callback: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        when {
            isInitialized.not() -> onFailureCallback(
                UCError(
                    message = "The UsercentricsSDK *must* be initialized before calling any method",
                    cause = IllegalStateException()
                )
            )
            else -> {
                // `execute` is called without a completion callback, so `callback` runs right
                // after it returns.
                application.dataFacadeInstance.execute(
                    controllerId = activeControllerId,
                    services = application.settingsInstance.updateServicesWithConsent(
                        updateServices = application.settingsInstance.getServices(),
                        updatedStatus = ConsentStatus.TRUE
                    ),
                    action = UCConsentAction.ACCEPT_ALL_SERVICES,
                    consentType = consentType
                )
                callback()
            }
        }
    }

    @SuppressWarnings("MaxLineLength")
    fun denyAllForTCF(fromLayer: TCF_DECISION_UI_LAYER, onSuccess: () -> Unit, onFailure: (error: UCError) -> Unit) {
        // Delegates directly to the TCF service, with no initialization check.
        application.tcfInstance.denyAllDisclosed(fromLayer, onSuccess, onFailure)
    }

    /**
     * Mirror of `acceptAllServices`. It sets every service to denied and records a deny-all
     * action.
     */
    fun denyAllServices(
        consentType: UCConsentType = UCConsentType.EXPLICIT,
        callback: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        when {
            isInitialized.not() -> onFailureCallback(
                UCError(
                    message = "The UsercentricsSDK *must* be initialized before calling any method",
                    cause = IllegalStateException()
                )
            )
            else -> {
                application.dataFacadeInstance.execute(
                    controllerId = activeControllerId,
                    services = application.settingsInstance.updateServicesWithConsent(
                        updateServices = application.settingsInstance.getServices(),
                        updatedStatus = ConsentStatus.FALSE
                    ),
                    action = UCConsentAction.DENY_ALL_SERVICES,
                    consentType = consentType
                )
                callback()
            }
        }
    }

    /**
     * Applies per-service decisions. The services are looked up by the decisions' service IDs
     * across the current categories, and each decision's consent is applied to them.
     */
    fun updateServices(
        decisions: List<UserDecision>,
        consentType: UCConsentType = UCConsentType.EXPLICIT,
        callback: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        when {
            isInitialized.not() -> onFailureCallback(
                UCError(
                    message = "The UsercentricsSDK *must* be initialized before calling any method",
                    cause = IllegalStateException()
                )
            )
            else -> {
                val categories = application.settingsInstance.getCategories()
                // Only services returned by the ID lookup receive a decision.
                val updateServices = application.settingsInstance.updateServicesWithConsents(
                    services = ServicesMapper().getServicesByIds(
                        decisions.map { it.serviceId },
                        categories
                    ),
                    userDecisions = decisions
                )
                // An empty result records nothing, but `callback` is still called.
                if (updateServices.isNotEmpty()) {
                    application.dataFacadeInstance.execute(
                        controllerId = activeControllerId,
                        services = updateServices,
                        action = UCConsentAction.UPDATE_SERVICES,
                        consentType = consentType
                    )
                }
                callback()
            }
        }
    }

    /**
     * Records a CCPA opt-out choice and mirrors it onto all services. It does not check
     * `isInitialized`, only whether CCPA is enabled.
     */
    @SuppressWarnings("LongMethod")
    fun saveOptOutForCCPA(
        isOptedOut: Boolean,
        consentType: UCConsentType = UCConsentType.EXPLICIT,
        callback: () -> Unit,
        onFailure: ((error: UCError) -> Unit)? = null
    ) {
        val onFailureCallback = defaultOnFailureCallback(onFailure)

        if (application.settingsInstance.isCCPAEnabled.not()) {
            onFailureCallback(
                UCError(
                    message = "CCPA was not configured",
                    cause = IllegalStateException()
                )
            )
            return
        }

        // Null means no choice has been stored yet, so the first call always takes the recording
        // branch below.
        val currentOptedOutStatus = application.ccpaInstance.isOptedOut

        // The same choice as the stored one sends no consent update. A repeated opt-out is still
        // written to CCPA storage again, while a repeated opt-in touches nothing.
        if (currentOptedOutStatus != null && currentOptedOutStatus == isOptedOut) {
            if (isOptedOut) application.ccpaInstance.setCcpaStorage(isOptedOut)
            callback()
        } else {
            // Written before the privacy string is read below, so that string reflects the new
            // choice.
            application.ccpaInstance.setCcpaStorage(isOptedOut)
            // An opt-out maps to denied consent with a deny-all action. An opt-in maps to granted
            // consent with an accept-all action.
            val consentStatus = if (isOptedOut) ConsentStatus.FALSE else ConsentStatus.TRUE
            val consentAction =
                if (isOptedOut) UCConsentAction.DENY_ALL_SERVICES else UCConsentAction.ACCEPT_ALL_SERVICES
            val usPrivacyString = application.ccpaInstance.CCPADataAsString
            application.dataFacadeInstance.execute(
                controllerId = activeControllerId,
                services = application.settingsInstance.updateServicesWithConsent(
                    updateServices = application.settingsInstance.getServices(),
                    updatedStatus = consentStatus
                ),
                action = consentAction,
                consentType = consentType,
                graphQLConsentString = GraphQLConsentString(CCPA = usPrivacyString, TCF2 = null)
            )
            callback()
        }
    }

    /**
     * Storage is cleared before the settings service is reset. Callers reload settings afterwards
     * through `initSettings`.
     */
    private fun clearStorageAndSettings() {
        application.storageInstance.clear()
        application.settingsInstance.resetInstance()
    }

    /**
     * Returns true only for a language different from the current one that the loaded settings
     * list as available.
     */
    private fun shouldChangeLanguage(language: String): Boolean {
        var availableLanguages = listOf<String>()
        with(application.settingsInstance.baseSettings) {
            // The `ui` language list takes priority over `tcfui`. When both are null, the list
            // stays empty and the method returns false.
            if (ui != null) availableLanguages = this.ui.language.available
            else if (tcfui != null) availableLanguages = this.tcfui.language.available
        }

        return language != jsonFileLanguage && availableLanguages.contains(language)
    }

    /**
     * Wraps an optional hook so that each error is logged first and then forwarded if a hook
     * exists.
     */
    private fun defaultOnFailureCallback(hook: ((error: UCError) -> Unit)? = null): (error: UCError) -> Unit {
        return { error: UCError ->
            application.logger.error(error.message, error.cause)
            hook?.invoke(error)
        }
    }

    /**
     * Shared by the getters that return null before initialization.
     */
    private fun logNotInitializedError() {
        application.logger.error(
            message = "The UsercentricsSDK *must* be initialized before calling any method",
            throwable = IllegalStateException()
        )
    }
}
