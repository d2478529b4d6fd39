/*
 * Turns the downloaded settings, the service templates and the translations into the SDK's
 * extended settings. SettingsMapper.map is the entry point. It asks CategoriesMapper to build and
 * process the categories, then lays the consent and processor id kept in device storage over each
 * service. It then builds the GDPR UI or the TCF UI, never both, plus a CCPA UI whenever CCPA is
 * active. The top-level mapServices and mapBasicService pair each consent template of the settings
 * with its aggregator template by templateId. removeDeactivatedServices returns a copy of the
 * settings without switched-off templates and sub-consents.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.core.api.translations.models.TranslationsDto
import com.usercentrics.sdk.core.hash.UUID
import com.usercentrics.sdk.models.api.ApiAggregatorService
import com.usercentrics.sdk.models.api.ApiBackgroundOverlayTarget
import com.usercentrics.sdk.models.api.ApiCCPA
import com.usercentrics.sdk.models.api.ApiCategory
import com.usercentrics.sdk.models.api.ApiCustomization
import com.usercentrics.sdk.models.api.ApiDataExchangeType
import com.usercentrics.sdk.models.api.ApiLabels
import com.usercentrics.sdk.models.api.ApiService
import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.api.ApiTCF2
import com.usercentrics.sdk.models.api.UCLinkType
import com.usercentrics.sdk.models.ccpa.CCPAButtons
import com.usercentrics.sdk.models.ccpa.CCPAFirstLayer
import com.usercentrics.sdk.models.ccpa.CCPASecondLayer
import com.usercentrics.sdk.models.ccpa.CCPAUISettings
import com.usercentrics.sdk.models.deviceStorage.StorageService
import com.usercentrics.sdk.models.gdpr.UCButtons
import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.gdpr.UCFirstLayer
import com.usercentrics.sdk.models.gdpr.UCFirstLayerDescription
import com.usercentrics.sdk.models.gdpr.UCLabels
import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import com.usercentrics.sdk.models.gdpr.UCSecondLayer
import com.usercentrics.sdk.models.gdpr.UCTabs
import com.usercentrics.sdk.models.gdpr.UISettings
import com.usercentrics.sdk.models.settings.Constants
import com.usercentrics.sdk.models.settings.DataExchangeType
import com.usercentrics.sdk.models.settings.UCBasicService
import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCConsent
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCCustomizationColor
import com.usercentrics.sdk.models.settings.UCCustomizationColorButton
import com.usercentrics.sdk.models.settings.UCCustomizationColorToggles
import com.usercentrics.sdk.models.settings.UCCustomizationFont
import com.usercentrics.sdk.models.settings.UCDataDistribution
import com.usercentrics.sdk.models.settings.UCDataDistributionTitle
import com.usercentrics.sdk.models.settings.UCDataExchangeSetting
import com.usercentrics.sdk.models.settings.UCDescriptionTitle
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCGeneralLabels
import com.usercentrics.sdk.models.settings.UCLabel
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLink
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import com.usercentrics.sdk.models.settings.UCProcessingCompany
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UCServiceLabels
import com.usercentrics.sdk.models.settings.UCURLs
import com.usercentrics.sdk.models.settings.UCURLsTitle
import com.usercentrics.sdk.models.tcf.TCFButtons
import com.usercentrics.sdk.models.tcf.TCFFirstLayer
import com.usercentrics.sdk.models.tcf.TCFFirstLayerDescription
import com.usercentrics.sdk.models.tcf.TCFFirstLayerDisclaimer
import com.usercentrics.sdk.models.tcf.TCFGeneralLabels
import com.usercentrics.sdk.models.tcf.TCFLabelOnOff
import com.usercentrics.sdk.models.tcf.TCFLabels
import com.usercentrics.sdk.models.tcf.TCFSecondLayer
import com.usercentrics.sdk.models.tcf.TCFTabs
import com.usercentrics.sdk.models.tcf.TCFToggles
import com.usercentrics.sdk.models.tcf.TCFUISettings
import com.usercentrics.sdk.models.tcf.TCFVendor
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage

/**
 * Maps the settings file, the service templates and the translations to the SDK's settings. The
 * services take the consent and processor id stored for them; essential services are always
 * consented. Without a controllerId a fresh one is made.
 */
internal class SettingsMapper(private val storage: DeviceStorage) {
    /**
     * Created once per SettingsMapper and reused on every map call; its mapCategories output
     * always goes through processCategories before the stored state is applied.
     */
    private val categoriesMapper = CategoriesMapper()

    /**
     * The result depends on what storage holds at the time of the call, so mapping the same inputs
     * twice can give different consents if storage changed in between. A null controllerId yields
     * a new random one on each call, so callers that need a stable id must pass the one they
     * already have.
     */
    fun map(
        settings: ApiSettings,
        apiServices: List<ApiAggregatorService>,
        translations: TranslationsDto,
        controllerId: String?
    ): UCExtendedSettings {
        // Keyed by service id; if storage holds two entries with the same id, associateBy keeps
        // the last one.
        val stored = storage.fetchSettings().services.associateBy { it.id }
        // The stored state is applied after processCategories, so it reaches the final service
        // list. Services with no stored entry keep the defaults from mapping, and stored entries
        // whose id no longer appears are dropped from the result. Example: storage has A and B,
        // the settings give A and C; A takes its stored consent, C keeps its defaults, and B is
        // not carried over.
        val categories = categoriesMapper.processCategories(
            categoriesMapper.mapCategories(settings, apiServices, translations)
        ).map { category ->
            category.copy(services = category.services.map { service -> stored[service.id]?.let { service.withStored(it) } ?: service })
        }
        // Mapped once and shared by the GDPR UI, the CCPA UI and the TCF UI's nonTCFLabels.
        val labels = mapLabels(settings.labels)
        // Both the flag and the TCF block are needed. For example, tcf2Enabled true with tcf2 null
        // gives false, so the GDPR ui is built and tcfui stays null.
        val isTcfEnabled = settings.tcf2Enabled && settings.tcf2 != null
        // ui and tcfui exclude each other through isTcfEnabled, while ccpaui depends only on
        // ccpa.isActive, so a CCPA UI can sit next to either one. The raw tcf2 block is passed on
        // even when TCF is not enabled.
        return UCExtendedSettings(
            categories = categories,
            controllerId = controllerId ?: UUID.random(),
            id = settings.settingsId,
            version = settings.version,
            isTcfEnabled = isTcfEnabled,
            ui = if (isTcfEnabled) null else mapUI(settings, labels),
            ccpaui = settings.ccpa?.takeIf { it.isActive }?.let { mapCCPAUI(settings, it, labels) },
            tcfui = settings.tcf2?.takeIf { isTcfEnabled }?.let { mapTCFUI(settings, it, labels) },
            ccpa = mapCCPAOptions(settings),
            tcf2 = settings.tcf2,
            dataExchangeSettings = settings.dataExchangeOnPage.map { UCDataExchangeSetting(it.names, mapDataExchangeType(it.type)) },
            displayOnlyForEU = settings.displayOnlyForEU,
            reshowAfterDays = settings.reshowBanner,
            showFirstLayerOnVersionChange = settings.showFirstLayerOnVersionChange
        )
    }

    /**
     * Stored history and processorId replace the empty history and random id that mapServices
     * gave. The stored status is ORed with isEssential, so an essential service stays consented:
     * isEssential true with stored status false gives a consent status of true.
     */
    private fun UCService.withStored(stored: StorageService) =
        copy(consent = UCConsent(stored.history, isEssential || stored.status), processorId = stored.processorId)

    /**
     * The settings give 1 for the data layer and 4 for window events; the SDK keeps the ordinal of
     * DataExchangeType, and -1 for a type it does not know.
     */
    private fun mapDataExchangeType(type: Int): Int = when (type) {
        ApiDataExchangeType.DATA_LAYER.value -> DataExchangeType.DATA_LAYER.ordinal
        ApiDataExchangeType.WINDOW_EVENT.value -> DataExchangeType.WINDOW_EVENT.ordinal
        else -> ApiDataExchangeType.UNKNOWN.value
    }

    /**
     * The GDPR UI, built only when TCF is off. The deny and more-info buttons are always marked
     * visible here, and hiding the deny button is left to the layer flags. A missing firstLayer
     * block means the deny button and language switch are not hidden and the logo sits LEFT. A
     * missing secondLayer block leaves its two hide flags null rather than false.
     */
    private fun mapUI(settings: ApiSettings, labels: UCLabels): UISettings {
        val l = settings.labels
        val secondLayer = settings.secondLayer
        return UISettings(
            language = mapLanguage(settings),
            customization = mapCustomization(settings.customization),
            poweredBy = mapPoweredBy(settings),
            links = mapLinks(settings),
            isEmbeddingsEnabled = settings.isEmbeddingsEnabled,
            privacyButton = UCButton(settings.privacyButtonIsVisible, l.privacyButton, settings.privacyButtonUrl),
            firstLayer = UCFirstLayer(
                layerDescription = UCFirstLayerDescription(
                    settings.bannerMobileDescriptionIsActive, settings.bannerMessage, settings.bannerMobileDescription
                ),
                isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.FIRST_LAYER),
                title = l.firstLayerTitle,
                hideButtonDeny = settings.firstLayer?.hideButtonDeny ?: false,
                hideLanguageSwitch = settings.firstLayer?.hideLanguageSwitch ?: false,
                logoPosition = settings.firstLayer?.logoPosition ?: UCLogoPosition.LEFT
            ),
            secondLayer = UCSecondLayer(
                layerDescription = l.secondLayerDescription,
                isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.SECOND_LAYER),
                tabs = mapTabs(settings),
                title = l.secondLayerTitle,
                hideButtonDeny = secondLayer?.hideButtonDeny,
                hideLanguageSwitch = secondLayer?.hideLanguageSwitch
            ),
            buttons = UCButtons(
                acceptAll = UCLabel(l.btnAcceptAll),
                denyAll = UCButton(true, l.btnDeny),
                save = UCLabel(l.btnSave),
                showSecondLayer = UCButton(true, l.btnMoreInfo)
            ),
            labels = labels
        )
    }

    /**
     * Texts come from the CCPA block, except the privacy button label and the shared labels. The
     * buttons are only save, more info and the opt-out notice, with no accept-all or deny.
     * Language, colors, powered-by, links and tabs come from the same helpers as the GDPR UI, so
     * the two look alike.
     */
    private fun mapCCPAUI(settings: ApiSettings, ccpa: ApiCCPA, labels: UCLabels) = CCPAUISettings(
        language = mapLanguage(settings),
        customization = mapCustomization(settings.customization),
        poweredBy = mapPoweredBy(settings),
        links = mapLinks(settings),
        isEmbeddingsEnabled = settings.isEmbeddingsEnabled,
        privacyButton = UCButton(settings.privacyButtonIsVisible, settings.labels.privacyButton, settings.privacyButtonUrl),
        firstLayer = CCPAFirstLayer(
            layerDescription = UCFirstLayerDescription(
                ccpa.firstLayerMobileDescriptionIsActive, ccpa.appFirstLayerDescription, ccpa.firstLayerMobileDescription
            ),
            isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.FIRST_LAYER),
            title = ccpa.firstLayerTitle,
            variant = ccpa.firstLayerVariant,
            hideLanguageSwitch = ccpa.firstLayerHideLanguageSwitch
        ),
        secondLayer = CCPASecondLayer(
            layerDescription = ccpa.secondLayerDescription,
            hideLanguageSwitch = ccpa.secondLayerHideLanguageSwitch,
            isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.SECOND_LAYER),
            tabs = mapTabs(settings),
            title = ccpa.secondLayerTitle,
            variant = ccpa.secondLayerVariant
        ),
        buttons = CCPAButtons(
            save = UCLabel(ccpa.btnSave),
            showSecondLayer = UCButton(true, ccpa.btnMoreInfo),
            optOutNotice = UCLabel(ccpa.optOutNoticeLabel)
        ),
        labels = labels
    )

    /**
     * Texts and flags come from the TCF block, and absent flags take fixed defaults. Non-IAB
     * purposes are shown, the deny buttons are shown, first-layer descriptions are shown,
     * legitimate-interest toggles are hidden, second-layer toggles are shown and the vendor
     * toggle-all is off. firstLayerHideToggles passes through without a default. The logo position
     * is taken from the GDPR firstLayer block, and a null appLayerNoteResurface becomes an empty
     * string.
     */
    private fun mapTCFUI(settings: ApiSettings, tcf2: ApiTCF2, labels: UCLabels) = TCFUISettings(
        language = mapLanguage(settings),
        customization = mapCustomization(settings.customization),
        poweredBy = mapPoweredBy(settings),
        links = mapLinks(settings),
        isEmbeddingsEnabled = settings.isEmbeddingsEnabled,
        privacyButton = UCButton(settings.privacyButtonIsVisible, settings.labels.privacyButton, settings.privacyButtonUrl),
        firstLayer = TCFFirstLayer(
            appLayerNoteResurface = tcf2.appLayerNoteResurface.orEmpty(),
            description = TCFFirstLayerDescription(
                tcf2.firstLayerAdditionalInfo, tcf2.firstLayerDescription, tcf2.firstLayerNoteResurface
            ),
            disclaimer = TCFFirstLayerDisclaimer(tcf2.firstLayerNoteGlobal, tcf2.firstLayerNoteService),
            hideNonIabPurposes = tcf2.hideNonIabOnFirstLayer ?: false,
            hideButtonDeny = tcf2.firstLayerHideButtonDeny ?: false,
            hideToggles = tcf2.firstLayerHideToggles,
            isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.FIRST_LAYER),
            showDescriptions = tcf2.firstLayerShowDescriptions ?: true,
            title = tcf2.firstLayerTitle,
            logoPosition = settings.firstLayer?.logoPosition ?: UCLogoPosition.LEFT
        ),
        secondLayer = TCFSecondLayer(
            description = tcf2.secondLayerDescription,
            isOverlayEnabled = settings.isOverlayEnabled(ApiBackgroundOverlayTarget.SECOND_LAYER),
            title = tcf2.secondLayerTitle,
            hideButtonDeny = tcf2.secondLayerHideButtonDeny ?: false,
            hideLegitimateInterestToggles = tcf2.hideLegitimateInterestToggles ?: true,
            hideToggles = tcf2.secondLayerHideToggles ?: false,
            showToggleAllVendors = tcf2.vendorToggleAll ?: false,
            tabs = TCFTabs(UCLabel(tcf2.tabsPurposeLabel), UCLabel(tcf2.tabsVendorsLabel))
        ),
        buttons = TCFButtons(
            acceptAll = UCLabel(tcf2.buttonsAcceptAllLabel),
            denyAll = UCLabel(tcf2.buttonsDenyAllLabel),
            save = UCLabel(tcf2.buttonsSaveLabel),
            manageSettings = UCLabel(tcf2.linksManageSettingsLabel),
            showVendorTab = UCLabel(tcf2.linksVendorListLinkLabel)
        ),
        labels = TCFLabels(
            general = TCFGeneralLabels(
                tcf2.labelsDisclaimer, tcf2.labelsFeatures, tcf2.labelsIabVendors,
                tcf2.labelsNonIabPurposes, tcf2.labelsNonIabVendors, tcf2.labelsPurposes
            ),
            nonTCFLabels = labels,
            vendor = TCFVendor(
                features = tcf2.vendorFeatures,
                legitimateInterest = tcf2.vendorLegitimateInterestPurposes,
                purposes = tcf2.vendorPurpose,
                specialFeatures = tcf2.vendorSpecialFeatures,
                specialPurposes = tcf2.vendorSpecialPurposes
            ),
            cookieInformation = mapCookieInformationLabels(settings.labels)
        ),
        toggles = TCFToggles(
            consent = UCLabel(tcf2.togglesConsentToggleLabel),
            legitimateInterest = UCLabel(tcf2.togglesLegIntToggleLabel),
            specialFeaturesToggle = TCFLabelOnOff(tcf2.togglesSpecialFeaturesToggleOn, tcf2.togglesSpecialFeaturesToggleOff)
        ),
        scope = tcf2.scope
    )

    /**
     * False when there is no backgroundOverlay or no target list; true only when the list contains
     * this target's value.
     */
    private fun ApiSettings.isOverlayEnabled(target: ApiBackgroundOverlayTarget) =
        backgroundOverlay?.target?.contains(target.value) == true

    /**
     * An empty languagesAvailable falls back to a list holding only the current language, so the
     * available list is never empty. Example: [] with language "de" gives available ["de"] and
     * selected "de".
     */
    private fun mapLanguage(settings: ApiSettings) =
        UCLanguage(settings.languagesAvailable.ifEmpty { listOf(settings.language) }, settings.language)

    /**
     * Labels from the secondLayer block win over the general category and service labels. Both
     * tabs are always marked visible.
     */
    private fun mapTabs(settings: ApiSettings) = UCTabs(
        categories = UCButton(true, settings.secondLayer?.tabsCategoriesLabel ?: settings.labels.categories),
        services = UCButton(true, settings.secondLayer?.tabsServicesLabel ?: settings.labels.services)
    )

    /**
     * Each link pairs a label with a URL and is always of type URL, so none of them switches a
     * tab.
     */
    private fun mapLinks(settings: ApiSettings) = UCLinks(
        cookiePolicy = UCLink(settings.labels.cookiePolicyLinkText, settings.cookiePolicyUrl, UCLinkType.URL),
        imprint = UCLink(settings.labels.imprintLinkText, settings.imprintUrl, UCLinkType.URL),
        privacyPolicy = UCLink(settings.labels.privacyPolicyLinkText, settings.privacyPolicyUrl, UCLinkType.URL)
    )

    /**
     * Every field comes from the settings except url, which is always the fixed constant from
     * Constants.
     */
    private fun mapPoweredBy(settings: ApiSettings) = UCPoweredBy(
        isEnabled = settings.enablePoweredBy,
        label = settings.labels.poweredBy,
        partnerUrl = settings.partnerPoweredByUrl,
        partnerUrlLabel = settings.labels.partnerPoweredByLinkText,
        url = Constants.USERCENTRICS_URL,
        urlLabel = settings.labels.poweredByUrlLabel
    )

    /**
     * Colors missing from the settings take the SDK's default look, built on the primary color.
     */
    private fun mapCustomization(customization: ApiCustomization?): UCCustomization {
        // All color fields are null-safe, so a null customization or a null color block gives the
        // full default palette.
        val color = customization?.color
        // The one radius, default 4, is shared by all three buttons.
        val radius = customization?.borderRadiusButton ?: DEFAULT_BUTTON_RADIUS
        // Resolved once so that every fallback built on it follows a custom primary color.
        val primary = color?.primary ?: DEFAULT_PRIMARY
        // Accept-all and deny-all default to white text on the primary color, while save is the
        // inverse, primary text on white. Example: with only primary set to P, acceptAll is WHITE
        // on P and save is P on WHITE. Font family and size use UCCustomizationFont's defaults,
        // and logoUrl stays null when absent.
        return UCCustomization(
            color = UCCustomizationColor(
                primary = primary,
                text = color?.text ?: DEFAULT_TEXT,
                layerBackground = color?.layerBackground ?: WHITE,
                acceptAllButton = UCCustomizationColorButton(color?.acceptBtnText ?: WHITE, color?.acceptBtnBackground ?: primary, radius),
                denyAllButton = UCCustomizationColorButton(color?.denyBtnText ?: WHITE, color?.denyBtnBackground ?: primary, radius),
                saveButton = UCCustomizationColorButton(color?.saveBtnText ?: primary, color?.saveBtnBackground ?: WHITE, radius),
                toggles = UCCustomizationColorToggles(
                    activeBackground = color?.toggleActiveBackground ?: primary,
                    inactiveBackground = color?.toggleInactiveBackground ?: DEFAULT_INACTIVE,
                    disabledBackground = color?.toggleDisabledBackground ?: DEFAULT_DISABLED,
                    activeIcon = color?.toggleActiveIcon ?: WHITE,
                    inactiveIcon = color?.toggleInactiveIcon ?: WHITE,
                    disabledIcon = color?.toggleDisabledIcon ?: WHITE
                )
            ),
            font = UCCustomizationFont(
                customization?.font?.family ?: UCCustomizationFont.defaultFamily,
                customization?.font?.size ?: UCCustomizationFont.defaultSize
            ),
            logoUrl = customization?.logoUrl
        )
    }

    /**
     * Both constructors take many label arguments, and UCGeneralLabels takes them by position.
     * Reordering a line shifts texts into the wrong fields, and the compiler does not catch it
     * when the types match.
     */
    private fun mapLabels(l: ApiLabels) = UCLabels(
        general = UCGeneralLabels(
            l.consentGiven, l.consentNotGiven, l.consentType, l.controllerId, l.copy, l.date, l.decision,
            l.explicit, l.explicitLabel, l.implicit, l.implicitLabel, l.processorId, l.showMore, l.readMore, l.more
        ),
        service = UCServiceLabels(
            descriptionTitle = l.descriptionTitle,
            dataCollected = UCDescriptionTitle(l.dataCollectedDescription, l.dataCollectedTitle),
            dataDistribution = UCDataDistributionTitle(l.processingLocationTitle, l.thirdPartyCountriesTitle),
            dataPurposes = UCDescriptionTitle(l.dataPurposesDescription, l.dataPurposesTitle),
            dataRecipientsTitle = l.dataRecipientsTitle,
            legalBasis = UCDescriptionTitle(l.legalBasisDescription, l.legalBasisTitle),
            processingCompanyTitle = l.processingCompanyTitle,
            retentionPeriodTitle = l.retentionPeriodTitle,
            technologiesUsed = UCDescriptionTitle(l.technologiesUsedDescription, l.technologiesUsedTitle),
            urls = UCURLsTitle(l.cookiePolicyTitle, l.dataProcessingAgreementTitle, l.optOutTitle, l.privacyPolicyTitle),
            storageInformationTitle = l.storageInformationTitle
        )
    )

    /**
     * Positional arguments as well: their order must follow UCCookieInformationLabels' parameter
     * order.
     */
    private fun mapCookieInformationLabels(l: ApiLabels) = UCCookieInformationLabels(
        l.anyDomain, l.day, l.days, l.domain, l.duration, l.hour, l.hours, l.identifier, l.minute,
        l.minutes, l.multipleDomains, l.name, l.second, l.seconds, l.type, l.year, l.years
    )

    /**
     * Fallback values for mapCustomization only: a button radius and color strings used when the
     * settings give none.
     */
    private companion object {
        const val DEFAULT_BUTTON_RADIUS = 4
        const val DEFAULT_PRIMARY = "#0045A5"
        const val DEFAULT_TEXT = "#303030"
        const val DEFAULT_INACTIVE = "#595959"
        const val DEFAULT_DISABLED = "#D6D6D6"
        const val WHITE = "#FFFFFF"
    }
}

/**
 * The services of the settings that belong to apiCategory, with their templates; the "none"
 * category takes those whose category the settings do not list. A service whose template did not
 * come is left out. Legal bases are translated where the translations know them.
 */
internal fun mapServices(
    apiSettings: ApiSettings,
    apiServices: List<ApiAggregatorService>,
    translations: TranslationsDto,
    apiCategory: ApiCategory
): List<UCService> {
    // The slugs of every listed category; the none category uses them to collect templates whose
    // slug matches no listed category.
    val slugs = apiSettings.categories.map { it.categorySlug }
    val isNone = apiCategory.categorySlug == Constants.CATEGORY_NONE
    // A template matches its own category by slug, and the none category also takes orphans.
    // Example: the categories list "essential" and "marketing", and a template has "analytics"; it
    // matches only when apiCategory is the none category. The order of consentTemplates is kept.
    return apiSettings.consentTemplates.filter {
        it.categorySlug == apiCategory.categorySlug || (isNone && it.categorySlug !in slugs)
    }.mapNotNull { service ->
        val basic = mapBasicService(service, apiServices, translations) ?: return@mapNotNull null
        // New services start with an empty history, consented if the category is essential or the
        // template's default is on. Each call draws a fresh random processorId, which stays only
        // when storage holds none for the service. Sub-consents without a template are dropped
        // silently, and sub-services carry no consent of their own. A missing disableLegalBasis
        // takes ApiService's default.
        UCService(
            dataCollected = basic.dataCollected,
            dataDistribution = basic.dataDistribution,
            dataPurposes = basic.dataPurposes,
            dataRecipients = basic.dataRecipients,
            serviceDescription = basic.serviceDescription,
            id = basic.id,
            language = basic.language,
            legalBasis = basic.legalBasis,
            name = basic.name,
            processingCompany = basic.processingCompany,
            retentionPeriodDescription = basic.retentionPeriodDescription,
            technologiesUsed = basic.technologiesUsed,
            urls = basic.urls,
            version = basic.version,
            categorySlug = apiCategory.categorySlug,
            categoryLabel = apiCategory.label,
            consent = UCConsent(emptyList(), apiCategory.isEssential || service.defaultConsentStatus),
            isEssential = apiCategory.isEssential,
            isHidden = service.isHidden,
            disableLegalBasis = service.disableLegalBasis ?: ApiService.DEFAULT_DISABLE_LEGAL_BASIS,
            processorId = UUID.random(),
            subServices = service.subConsents.mapNotNull { mapBasicService(it, apiServices, translations) },
            cookieMaxAgeSeconds = basic.cookieMaxAgeSeconds,
            usesNonCookieAccess = basic.usesNonCookieAccess,
            deviceStorageDisclosureUrl = basic.deviceStorageDisclosureUrl,
            deviceStorage = basic.deviceStorage
        )
    }
}

/**
 * Joins a settings entry with its aggregator template. Templates supply most fields; the settings
 * entry supplies id, version, visibility, the legal-basis override and an optional description.
 */
private fun mapBasicService(
    service: ApiService,
    apiServices: List<ApiAggregatorService>,
    translations: TranslationsDto
): UCBasicService? {
    // The first template with an equal templateId wins, and null means no template was delivered.
    val template = apiServices.firstOrNull { it.templateId == service.templateId } ?: return null
    // A null or blank description falls back to the template's. A non-empty legalBasisEnumList
    // replaces the template's list, and each entry is swapped for its translation when
    // translations.legalBasis has one. Example: ["a", "b"] with translations {a: "A"} gives ["A",
    // "b"], and a null translation map keeps every entry as is.
    return UCBasicService(
        dataCollected = template.dataCollectedList,
        dataDistribution = UCDataDistribution(template.locationOfProcessing, template.thirdCountryTransfer),
        dataPurposes = template.dataPurposesList,
        dataRecipients = template.dataRecipientsList,
        serviceDescription = service.description?.ifBlank { null } ?: template.descriptionOfService,
        id = service.templateId,
        language = UCLanguage(template.languagesAvailable, template.language),
        legalBasis = service.legalBasisEnumList.ifEmpty { template.legalBasisList }.map { translations.legalBasis?.get(it) ?: it },
        name = template.dataProcessor,
        isHidden = service.isHidden,
        disableLegalBasis = service.disableLegalBasis,
        processingCompany = UCProcessingCompany(
            template.addressOfProcessingCompany, template.dataProtectionOfficer, template.nameOfProcessingCompany
        ),
        retentionPeriodDescription = template.retentionPeriodDescription,
        technologiesUsed = template.technologyUsed,
        urls = UCURLs(template.cookiePolicyURL, template.linkToDpa, template.optOutUrl, template.privacyPolicyURL),
        version = service.version,
        cookieMaxAgeSeconds = template.cookieMaxAgeSeconds,
        usesNonCookieAccess = template.usesNonCookieAccess,
        deviceStorageDisclosureUrl = template.deviceStorageDisclosureUrl,
        deviceStorage = template.deviceStorage
    )
}

/**
 * The settings without the services, and sub-services, that are switched off in them.
 */
internal fun removeDeactivatedServices(settings: ApiSettings): ApiSettings = settings.copy(
    consentTemplates = settings.consentTemplates.filterNot { it.isDeactivated }
        .map { service -> service.copy(subConsents = service.subConsents.filterNot { it.isDeactivated }) }
)
