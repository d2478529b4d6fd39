package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.settings.UCCardUI
import com.usercentrics.sdk.models.settings.UCCardUISection
import com.usercentrics.sdk.models.settings.UCCategoriesContent
import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCContentSettings
import com.usercentrics.sdk.models.settings.UCControllerIDSettings
import com.usercentrics.sdk.models.settings.UCFooterButton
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
import com.usercentrics.sdk.models.settings.UCSwitchSettingsUI
import com.usercentrics.sdk.models.settings.UCTabSettings
import com.usercentrics.sdk.models.settings.UCViewSettings
import com.usercentrics.sdk.ui.PredefinedUISettings
import com.usercentrics.sdk.utils.isMultiple

/**
 * Builds the view model for the legacy GDPR layout. Returns null when settings or settings.ui is
 * null; categories and services are read through the lambdas once per call.
 */
internal fun mapLegacyGDPRSettings(
    settings: UCSettings?,
    uiSettings: PredefinedUISettings,
    getCategories: () -> List<UCCategory>,
    getServices: () -> List<UCService>
): UCViewSettings? {
    settings?.let {
        settings.ui?.let { ui ->

            // Links with a label, grouped as a single entry that is dropped when empty
            val links = listOf(
                ui.links.privacyPolicy,
                ui.links.imprint
            ).filter {
                // Only links with a non-empty label are kept, so an unlabelled privacy policy or
                // imprint never shows up.
                it.label.isNotEmpty()
            }.let { listOf(it) }.filter { it.isNotEmpty() }

            // With hideButtonDeny set, the footer gets no deny button at all and the layout is
            // left with accept and save only.
            val denyButton = if (ui.firstLayer.hideButtonDeny) {
                null
            } else {
                UCFooterButton(
                    label = ui.buttons.denyAll.label,
                    uiButton = ui.customization.color.denyAllButton
                )
            }

            // Accept and save are always present; only deny is optional. The opt-out toggle always
            // starts off.
            val footerSettings = UCFooterSettings(
                poweredBy = ui.poweredBy,
                allow = UCFooterButton(
                    label = ui.buttons.acceptAll.label,
                    uiButton = ui.customization.color.acceptAllButton
                ),
                save = UCFooterButton(
                    label = ui.buttons.save.label,
                    uiButton = ui.customization.color.saveButton
                ),
                deny = denyButton,
                optOutToggleInitialValue = false
            )

            // Each category becomes one card listing its services; the categories all share one
            // untitled section.
            val categoryUISection = getCategories.invoke().map {
                UCCardUI(
                    decisionObjectInfo = it,
                    content = UCServicesCardContent(
                        services = it.services.map { service -> UCServiceDetails(service) }
                    ),
                    subtitle = it.categoryDescription
                )
            }.let {
                UCCardUISection(title = null, content = it)
            }

            // Each service gets its own card with a switch, so services can be toggled one by one
            // on this tab.
            val servicesUISection = getServices.invoke().map {
                UCCardUI(
                    decisionObjectInfo = it,
                    ui = UCSwitchSettingsUI(it),
                    content = UCSingleServiceCardContent(info = UCServiceDetails(it))
                )
            }.let {
                // Only the services section carries the controller ID block; the categories
                // section has none.
                UCCardUISection(
                    title = null,
                    content = it,
                    controllerSettings = UCControllerIDSettings(
                        title = ui.labels.general.controllerId,
                        controllerId = settings.controllerId
                    )
                )
            }

            // The tab order is fixed: categories first, then services.
            val contentSettings = UCContentSettings(
                tabItems = listOf(
                    UCTabSettings(
                        label = ui.secondLayer.tabs.categories.label,
                        content = UCCategoriesContent(listOf(categoryUISection))
                    ),
                    UCTabSettings(
                        label = ui.secondLayer.tabs.services.label,
                        content = UCServicesContent(listOf(servicesUISection))
                    )
                )
            )

            val headerSettings = UCHeaderSettings(
                title = ui.firstLayer.title,
                subtitle = if (ui.firstLayer.layerDescription.isShortEnabled()) {
                    ui.firstLayer.layerDescription.shortDescription
                } else {
                    null
                },
                description = ui.firstLayer.layerDescription.defaultDescription,
                links = links,
                tabItems = UCHeaderTabItems(
                    type = settings.ui.firstLayer.logoPosition,
                    logo = UCHeaderLogo(
                        closeIcon = uiSettings.customLogo,
                        logoUrl = ui.customization.logoUrl()
                    ),
                    hasOnlyNecessaryTabItem = uiSettings.showCloseButton,
                    language = if (!ui.firstLayer.hideLanguageSwitch && ui.language.available.isMultiple()) {
                        UCLanguageSettings(
                            languages = ui.language.available,
                            selectedLanguage = ui.language.selected
                        )
                    } else {
                        null
                    }
                )
            )

            return UCViewSettings(
                uiCustomization = ui.customization,
                labels = ui.labels.mapUILabels(),
                layerSettings = UCLayerSettings(
                    header = headerSettings,
                    footer = footerSettings,
                    content = contentSettings
                ),
                customizations = null
            )
        }
    }

    // Reached when settings or its ui is null.
    return null
}
