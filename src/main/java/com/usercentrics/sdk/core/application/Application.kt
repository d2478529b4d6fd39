/*
 * Builds each SDK service as a property initializer, in dependency order. Storage comes first,
 * then settings, language, location and consents. The data facade, CCPA, TCF and the
 * initial-values strategy follow, and the UI dependency manager comes last. Initializers run top
 * to bottom, so each may use only what is declared above it.
 */
package com.usercentrics.sdk.core.application

import android.content.Context
import android.preference.PreferenceManager
import com.usercentrics.ccpa.CCPA
import com.usercentrics.sdk.Timer
import com.usercentrics.sdk.core.api.http.HttpRequestsImpl
import com.usercentrics.sdk.core.api.translations.TranslationsApiImpl
import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.core.time.TimeMachineProvider
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.jvm.OkHttpClient
import com.usercentrics.sdk.manager.UIDependencyManager
import com.usercentrics.sdk.models.api.Constants
import com.usercentrics.sdk.models.api.UCCookieInformationApi
import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UserOptions
import com.usercentrics.sdk.platformUserAgent
import com.usercentrics.sdk.services.api.ConsentsApiImpl
import com.usercentrics.sdk.services.api.LanguageApi
import com.usercentrics.sdk.services.api.ServicesApi
import com.usercentrics.sdk.services.api.SettingsApi
import com.usercentrics.sdk.services.api.UserCountryApi
import com.usercentrics.sdk.services.consents.ConsentsService
import com.usercentrics.sdk.services.consents.ConsentsServiceImpl
import com.usercentrics.sdk.services.dataFacade.DataFacade
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.eventDispatcher.EventDispatcher
import com.usercentrics.sdk.services.events.EventManager
import com.usercentrics.sdk.services.initialValues.InitialValuesStrategy
import com.usercentrics.sdk.services.language.Language
import com.usercentrics.sdk.services.location.Location
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.services.settings.SettingsMapper
import com.usercentrics.sdk.services.settings.SettingsServiceImpl
import com.usercentrics.sdk.services.tcf.TCF

/**
 * The services of one SDK set-up, joined. They share one HTTP client, which talks to the hosts of
 * the network mode, and the app's default SharedPreferences, where the IAB keys live as well. The
 * user's country is asked for at once, so that it is known when the initial values are chosen.
 */
@Suppress("DEPRECATION")
internal class Application(context: Context, options: UserOptions?) {
    /**
     * Public so that holders can log through it; most services below take it too.
     */
    val logger = UCLogger()
    /**
     * One clock instance is shared by storage, language, location, consents, data facade, CCPA,
     * TCF and initial values.
     */
    private val timeMachine = TimeMachineProvider().provide()
    private val json = JsonFactory.create()
    /**
     * Null options give WORLD; isEU then picks the EU variant of each host constant below.
     */
    private val networkMode = options?.networkMode ?: NetworkMode.WORLD
    private val isEU = networkMode == NetworkMode.EU
    /**
     * Every API below shares this instance. The user-agent header is computed once here, with
     * predefinedUI passed as the web-view flag.
     */
    private val requests = HttpRequestsImpl(
        OkHttpClient(Constants.DEFAULT_TIMEOUT_MILLIS),
        platformUserAgent(context, options?.predefinedUI).toHeader()
    )
    /**
     * This API is deprecated, hence the suppression on the class; DeviceStorage and CCPA both use
     * these preferences.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Settings mapping, language, location, consents, CCPA, TCF and initial values all take this
     * storage.
     */
    val storageInstance = DeviceStorage(preferences, timeMachine, logger)
    /**
     * The services and translations hosts switch on isEU, while the settings API gets the network
     * mode itself.
     */
    val settingsInstance = SettingsLegacy(
        SettingsServiceImpl(
            SettingsApi(logger, requests, json, networkMode),
            ServicesApi(logger, requests, json, if (isEU) Constants.AGGREGATOR_CDN_EU else Constants.AGGREGATOR_CDN),
            TranslationsApiImpl(logger, requests, if (isEU) Constants.CDN_EU else Constants.CDN),
            SettingsMapper(storageInstance)
        )
    )
    val languageInstance = Language(LanguageApi(logger, requests, json, networkMode), storageInstance, false, logger, timeMachine)
    val locationInstance = Location.createAndResolveCountry(
        UserCountryApi(logger, requests, json, networkMode), storageInstance, false, logger, timeMachine
    )
    /**
     * Reading and saving consents use separate endpoints; only the save endpoint has an EU
     * variant.
     */
    val consentsService: ConsentsService = ConsentsServiceImpl(
        logger,
        ConsentsApiImpl(requests, Constants.CONSENTS, if (isEU) Constants.SAVE_CONSENTS_EU else Constants.SAVE_CONSENTS),
        storageInstance,
        Timer(),
        timeMachine
    )
    val eventManager = EventManager()
    /**
     * The dispatcher posts to the single event manager held above.
     */
    val eventDispatcherInstance = EventDispatcher(eventManager)
    /**
     * This must be built before InitialValuesStrategy, which takes it.
     */
    val dataFacadeInstance = DataFacade(consentsService, settingsInstance, storageInstance, eventDispatcherInstance, timeMachine)
    /**
     * CCPA shares the default preferences with DeviceStorage, so the US Privacy string sits beside
     * the SDK's own keys.
     */
    val ccpaInstance = CCPA(preferences, settingsInstance, storageInstance, timeMachine)
    /**
     * TCF gets the shared request client as well as settings, storage and consents.
     */
    val tcfInstance = TCF(logger, settingsInstance, storageInstance, consentsService, requests, timeMachine)
    /**
     * Declared after everything it takes; because initializers run in order, a forward reference
     * would still be null.
     */
    val initialValuesStrategy = InitialValuesStrategy(
        settingsInstance, storageInstance, dataFacadeInstance, tcfInstance, locationInstance, timeMachine, logger
    )
    /**
     * Gets its own cookie-information API, built on the shared settings, requests and JSON.
     */
    val uiDependencyManager = UIDependencyManager(UCCookieInformationApi(settingsInstance, logger, requests, json), logger)
}
