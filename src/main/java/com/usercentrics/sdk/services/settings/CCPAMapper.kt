/*
 * Turns API and UI settings into the CCPA models the SDK works with. The options mapper copies the
 * CCPA flags one by one. The legacy view mapper assembles a single-layer view from several parts:
 * a header with links, logo and language switch, then a footer with the save button and opt-out
 * toggle. After those come a categories tab and a services tab. The caller's lambdas supply
 * categories, services and the current opt-out state, and each is invoked once per mapping.
 * Missing settings or a missing CCPA UI block yield null rather than a partial view.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.ccpa.CCPAOptions
import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import com.usercentrics.sdk.models.settings.UCCardUI
import com.usercentrics.sdk.models.settings.UCCardUISection
import com.usercentrics.sdk.models.settings.UCCategoriesContent
import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCContentSettings
import com.usercentrics.sdk.models.settings.UCControllerIDSettings
import com.usercentrics.sdk.models.settings.UCFooterButton
import com.usercentrics.sdk.models.settings.UCFooterEntry
import com.usercentrics.sdk.models.settings.UCFooterSettings
import com.usercentrics.sdk.models.settings.UCHeaderLogo
import com.usercentrics.sdk.models.settings.UCHeaderSettings
import com.usercentrics.sdk.models.settings.UCHeaderTabItems
import com.usercentrics.sdk.models.settings.UCLanguageSettings
import com.usercentrics.sdk.models.settings.UCLayerSettings
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UCServiceDetails
import com.usercentrics.sdk.models.settings.UCServicesCardContent
import com.usercentrics.sdk.models.settings.UCServicesContent
import com.usercentrics.sdk.models.settings.UCSettings
import com.usercentrics.sdk.models.settings.UCSingleServiceCardContent
import com.usercentrics.sdk.models.settings.UCTabSettings
import com.usercentrics.sdk.models.settings.UCViewSettings
import com.usercentrics.sdk.ui.PredefinedUISettings
import com.usercentrics.sdk.utils.isMultiple

/**
 * A missing ccpa block yields an options object whose fields are all null, not a null result.
 */
internal fun mapCCPAOptions(settings: ApiSettings): CCPAOptions = CCPAOptions(settings.ccpa?.isActive, settings.ccpa?.region,
    settings.ccpa?.showOnPageLoad, settings.ccpa?.reshowAfterDays, settings.ccpa?.iabAgreementExists)

internal fun mapLegacyCCPASettings(
    settings: UCSettings?,
    uiSettings: PredefinedUISettings,
    getCategories: () -> List<UCCategory>,
    getServices: () -> List<UCService>,
    getCCPAOptedOut: () -> Boolean
): UCViewSettings? {
    // Both the overall settings and their ccpaui block are required; if either is absent, the
    // whole function returns null.
    val ccpa = settings?.ccpaui
    return if (settings != null && ccpa != null) {

        // A link with an empty label is dropped. For example, if only the privacy policy has a
        // label, the list holds one entry.
        val links = listOf(ccpa.links.privacyPolicy, ccpa.links.imprint).filter { it.label.isNotEmpty() }
        // Wraps the links as a single row and removes that row when it is empty, so the header
        // gets either no rows or exactly one.
        val layerLinks = listOf(links).filter { it.isNotEmpty() }
        // The language switcher appears only when it is not hidden and the available-languages
        // list satisfies isMultiple; otherwise the header shows no language selection.
        val languageSettings = if (!ccpa.firstLayer.hideLanguageSwitch && ccpa.language.available.isMultiple) {
            UCLanguageSettings(languages = ccpa.language.available, selectedLanguage = ccpa.language.selected)
        } else {
            null
        }
        // A short description is passed on only when enabled. The full default description is
        // always passed as contentDescription.
        val layerDescription = if (ccpa.firstLayer.layerDescription.isShortEnabled) {
            ccpa.firstLayer.layerDescription.shortDescription
        } else {
            null
        }

        // The logo position comes from the general UI first-layer settings and defaults to LEFT
        // when any part of that chain is null.
        val headerTabItems = UCHeaderTabItems(
            logoPosition = settings.ui?.firstLayer?.logoPosition ?: UCLogoPosition.LEFT,
            logo = UCHeaderLogo(
                customLogo = uiSettings.customLogo,
                logoURL = ccpa.customization.logoUrl()
            ),
            showCloseButton = uiSettings.showCloseButton,
            language = languageSettings
        )
        val headerSettings = UCHeaderSettings(
            title = ccpa.firstLayer.title,
            shortDescription = layerDescription,
            contentDescription = ccpa.firstLayer.layerDescription.defaultDescription,
            links = layerLinks,
            headerTabItems = headerTabItems
        )
        val poweredBy = ccpa.poweredBy
        // The opt-out toggle's starting state is read from getCCPAOptedOut once, at the moment of
        // mapping. Later changes are not reflected until the view is mapped again.
        val footerSettings = UCFooterSettings(
            poweredBy = poweredBy,
            okButton = UCFooterButton(
                label = ccpa.buttons.save.label,
                customization = ccpa.customization.color.saveButton
            ),
            optOutToggle = UCFooterEntry(ccpa.buttons.optOutNotice.label),
            optOutToggleInitialValue = getCCPAOptedOut()
        )
        // Each category card lists all services of that category, as carried by the categories
        // getCategories returns.
        val categoryCards = getCategories().map { category ->
            UCCardUI(
                data = category,
                title = null,
                content = UCServicesCardContent(services = category.services.map { UCServiceDetails(it) }),
                description = category.categoryDescription
            )
        }
        val categoriesSection = UCCardUISection(
            title = null,
            categoryCards
        )
        // Each service gets its own card with a single-service content. The second
        // UCServiceDetails argument is explicitly null.
        val serviceCards = getServices().map { service ->
            UCCardUI(
                data = service,
                title = null,
                content = UCSingleServiceCardContent(service = UCServiceDetails(service, null))
            )
        }
        // The controller ID label and value appear only in the services section, not in the
        // categories section.
        val servicesSection = UCCardUISection(
            title = null,
            content = serviceCards,
            controllerSettings = UCControllerIDSettings(
                label = ccpa.labels.general.controllerId,
                value = settings.controllerId
            )
        )
        // The tab order is fixed: categories first, services second.
        val contentSettings = UCContentSettings(
            tabs = listOf(
                UCTabSettings(
                    label = ccpa.secondLayer.tabs.categories.label,
                    content = UCCategoriesContent(sections = listOf(categoriesSection))
                ),
                UCTabSettings(
                    label = ccpa.secondLayer.tabs.services.label,
                    content = UCServicesContent(cardUISections = listOf(servicesSection))
                )
            )
        )
        val layerSettings = UCLayerSettings(
            headerSettings = headerSettings,
            footerSettings = footerSettings,
            contentSettings = contentSettings
        )

        // All content goes into firstLayer and secondLayer is null, so the CCPA view has no
        // separate second layer.
        UCViewSettings(
            customization = ccpa.customization,
            internationalizationLabels = ccpa.labels.mapUILabels(),
            firstLayer = layerSettings,
            secondLayer = null
        )
    } else {
        null
    }
}
