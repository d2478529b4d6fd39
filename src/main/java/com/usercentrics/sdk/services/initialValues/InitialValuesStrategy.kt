/*
 * Runs after the settings load. On a first start it records implicit consents, and every time it
 * picks the initial view. Possible reasons are checked in a fixed priority order. The first one
 * that holds is logged and opens the first layer; if none holds, nothing is shown. It relies on
 * SettingsLegacy already holding the loaded settings.
 */
package com.usercentrics.sdk.services.initialValues

import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.ccpa.CCPARegion
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.models.settings.ConsentStatus
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.services.dataFacade.DataFacade
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.services.initialValues.variants.FirstLayerReasons
import com.usercentrics.sdk.services.location.Location
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.services.tcf.TCF
import com.usercentrics.sdk.utils.MILLIS_PER_DAY

/**
 * Decides what the app shows once the settings are loaded: the UI variant of the settings, and the
 * first layer when one of the FirstLayerReasons holds (the reason is logged), else nothing.
 */
@Suppress("LongParameterList")
internal class InitialValuesStrategy(
    private val settingsInstance: SettingsLegacy,
    private val storage: DeviceStorage,
    private val dataFacade: DataFacade,
    private val tcf: TCF,
    private val location: Location,
    private val timeMachine: ITimeMachine,
    private val logger: UCLogger
) {

    /** CCPA wins over TCF, as in Usercentrics.initialize. */
    fun getUIVariant(settings: UCExtendedSettings): UIVariant = when {
        // Settings that have a CCPA UI and also enable TCF are treated as CCPA.
        settings.ccpaui != null -> UIVariant.CCPA
        settings.isTcfEnabled -> UIVariant.TCF
        else -> UIVariant.DEFAULT
    }

    /**
     * On a first initialization the essential services' implicit consent is recorded, which also
     * stores the settings; GDPR settings meant only for the EU give every service consent when the
     * user is known to be outside it, and show nothing.
     */
    fun handleAndGetInitialValues(isFirstInitialization: Boolean, tempControllerId: String): InitialUIValues {
        val settings = settingsInstance.settings
        val variant = getUIVariant(settings)
        // Read before execute below, which stores the current settings version. Reading it
        // afterwards would hide a version change.
        val storedVersion = storage.settingsVersion
        val country = location.userCountry
        // Applies only to the default GDPR variant, and only when userCountry.isObjectWithValues
        // holds. An unknown country never counts as outside the EU.
        val outsideEU = variant == UIVariant.DEFAULT && settings.displayOnlyForEU && country.isObjectWithValues && !location.isUserInEU()
        if (isFirstInitialization) {
            val services = settingsInstance.getServices()
            if (outsideEU) {
                // Every service is marked as accepted (essential ones already are) and recorded as
                // implicit consent for a non-EU region.
                val accepted = settingsInstance.updateServicesWithConsent(services, ConsentStatus.TRUE)
                dataFacade.execute(tempControllerId, accepted, UCConsentAction.NON_EU_REGION, UCConsentType.IMPLICIT)
            } else {
                // Otherwise only essential services get an implicit INITIAL_PAGE_LOAD entry. This
                // still writes the full settings to storage.
                dataFacade.execute(tempControllerId, services.filter { it.isEssential }, UCConsentAction.INITIAL_PAGE_LOAD, UCConsentType.IMPLICIT)
            }
        }
        // Fetched after any execute above, so it includes the entries just written.
        val stored = storage.fetchSettings()
        val now = timeMachine.now()
        // The interval must be strictly exceeded: with 30 days, exactly 30 days later does not
        // count. A null interval or a null timestamp never counts.
        fun hasPassed(days: Int?, since: Long?) = days != null && since != null && now - since > days * MILLIS_PER_DAY.toLong()
        val ccpa = settings.ccpa
        // An unknown country counts as inside the CCPA region. Without a region restriction, every
        // user counts as inside.
        val inCCPARegion = !country.isObjectWithValues || when (ccpa?.displayCmpOnlyToRegionUsers) {
            CCPARegion.US -> location.isUserInUS()
            CCPARegion.US_CA_ONLY -> location.isUserInCalifornia()
            null -> true
        }
        // Each configured entry picks a dotted version segment by its ordinal. Example: stored
        // "1.2.3" against current "1.3.0", with an entry of ordinal 1, compares "2" with "3", so
        // the version changed. A blank stored version never counts as a change.
        val versionChanged = storedVersion.isNotBlank() && settings.showFirstLayerOnVersionChange.any {
            storedVersion.split('.').getOrNull(it.ordinal) != settings.version.split('.').getOrNull(it.ordinal)
        }
        // Cases are tried top-down, so a first initialization outranks a version change, and a
        // version change outranks a reshow based on elapsed time.
        val reason = when {
            // Users outside the region see nothing, even on a first start.
            outsideEU || (variant == UIVariant.CCPA && !inCCPARegion) -> null
            // On a first CCPA start the first layer shows only if showCmpOnFirstTimeVisit is true.
            // Otherwise the reason is null and later cases are not tried.
            variant == UIVariant.CCPA && isFirstInitialization ->
                FirstLayerReasons.firstInitCCPA.takeIf { ccpa?.showCmpOnFirstTimeVisit == true }
            isFirstInitialization -> FirstLayerReasons.firstInit
            versionChanged -> FirstLayerReasons.versionChangeRequiresReshow
            variant == UIVariant.CCPA ->
                FirstLayerReasons.shouldReshowAfterTimeCCPA.takeIf { hasPassed(ccpa?.reshowCmpInDays, storage.ccpaTimestampInMillis) }
            // Shown while any vendor in the TCF data is missing from vendorsDisclosed.
            variant == UIVariant.TCF -> FirstLayerReasons.nonDisclosedVendorsTCF
                .takeIf { tcf.vendorsDisclosed.let { disclosed -> tcf.getTCFData().vendors.any { it.id !in disclosed } } }
            // Shown while no stored service has an entry other than INITIAL_PAGE_LOAD, which also
            // holds when no services are stored.
            stored.services.none { service -> service.history.any { it.action != UCConsentAction.INITIAL_PAGE_LOAD } } ->
                FirstLayerReasons.noConsentActionPerformedGDPR
            else -> FirstLayerReasons.shouldReshowAfterTimeGDPR
                .takeIf { hasPassed(settings.reshowAfterDays, stored.getGdprServiceLastInteractionTimestamp()) }
        }
        reason?.let { logger.debug(it) }
        return InitialUIValues(if (reason != null) InitialView.FIRST_LAYER else InitialView.NONE, variant)
    }
}
