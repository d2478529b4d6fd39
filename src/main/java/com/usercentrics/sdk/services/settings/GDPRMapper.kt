/*
 * Builds the view settings for the legacy GDPR layout from the fetched settings, the predefined UI
 * options and two callbacks that supply the categories and services. mapLegacyGDPRSettings reads
 * everything from settings.ui and assembles a footer, a header and two content tabs into one first
 * layer, leaving the second layer null. The category and service lists come only from the
 * callbacks, each invoked once per call. The result is null when either the settings or their ui
 * block is absent.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.gdpr.UCLabels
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
import com.usercentrics.sdk.models.settings.UCInternationalizationLabels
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

internal fun mapLegacyGDPRSettings(
    settings: UCSettings?,
    uiSettings: PredefinedUISettings,
    getCategories: () -> List<UCCategory>,
    getServices: () -> List<UCService>
): UCViewSettings? {
    // The return inside these nested lets exits the function, so the null return at the end is
    // reached only when settings or settings.ui is null.
    settings?.let {
        settings.ui?.let { ui ->

            // Links with a label, grouped as a single entry that is dropped when empty
            val links = listOf(
                ui.links.privacyPolicy,
                ui.links.imprint
            ).filter {
                // For example, an empty privacy policy label and a set imprint label give
                // [[imprint]], while two empty labels give an empty outer list rather than [[]].
                it.label.isNotEmpty()
            }.let { listOf(it) }.filter { it.isNotEmpty() }

            // Leaving the deny button null when hideButtonDeny is set keeps it out of the footer,
            // whereas accept-all and save are always built.
            val denyButton = if (ui.firstLayer.hideButtonDeny) {
                null
            } else {
                UCFooterButton(
                    label = ui.buttons.denyAll.label,
                    customization = ui.customization.color.denyAllButton
                )
            }

            // The opt-out toggle always starts off in this layout, whatever the settings hold.
            val footerSettings = UCFooterSettings(
                poweredBy = ui.poweredBy,
                acceptAll = UCFooterButton(
                    label = ui.buttons.acceptAll.label,
                    customization = ui.customization.color.acceptAllButton
                ),
                saveSettings = UCFooterButton(
                    label = ui.buttons.save.label,
                    customization = ui.customization.color.saveButton
                ),
                denyAll = denyButton,
                optOutToggleInitialValue = false
            )

            // Each category becomes one card listing its own services with their details; the
            // cards share a single section that has no title.
            val categoryUISection = getCategories.invoke().map {
                UCCardUI(
                    data = it,
                    content = UCServicesCardContent(
                        services = it.services.map { service -> UCServiceDetails(service) }
                    ),
                    description = it.categoryDescription
                )
            }.let {
                UCCardUISection(title = null, content = it)
            }

            // Unlike the category cards, each service card carries a switch built from the service
            // itself, and the section shows the controller ID label next to settings.controllerId.
            val servicesUISection = getServices.invoke().map {
                UCCardUI(
                    data = it,
                    ui = UCSwitchSettingsUI(it),
                    content = UCSingleServiceCardContent(service = UCServiceDetails(it))
                )
            }.let {
                UCCardUISection(
                    title = null,
                    content = it,
                    controllerSettings = UCControllerIDSettings(
                        label = ui.labels.general.controllerId,
                        value = settings.controllerId
                    )
                )
            }

            // The tabs appear in a fixed order, categories first and services second, each holding
            // exactly one section.
            val contentSettings = UCContentSettings(
                tabs = listOf(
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
                shortDescription = if (ui.firstLayer.layerDescription.isShortEnabled) {
                    ui.firstLayer.layerDescription.shortDescription
                } else {
                    null
                },
                contentDescription = ui.firstLayer.layerDescription.defaultDescription,
                links = links,
                headerTabItems = UCHeaderTabItems(
                    logoPosition = settings.ui.firstLayer.logoPosition,
                    logo = UCHeaderLogo(
                        customLogo = uiSettings.customLogo,
                        logoURL = ui.customization.logoUrl()
                    ),
                    showCloseButton = uiSettings.showCloseButton,
                    language = if (!ui.firstLayer.hideLanguageSwitch && ui.language.available.isMultiple) {
                        UCLanguageSettings(
                            languages = ui.language.available,
                            selectedLanguage = ui.language.selected
                        )
                    } else {
                        null
                    }
                )
            )

            // All content sits in the first layer, and the labels keep only the general and
            // service groups.
            return UCViewSettings(
                customization = ui.customization,
                internationalizationLabels = ui.labels.mapUILabels(),
                firstLayer = UCLayerSettings(
                    headerSettings = headerSettings,
                    footerSettings = footerSettings,
                    contentSettings = contentSettings
                ),
                secondLayer = null
            )
        }
    }

    // Reached when settings is null or has no ui block.
    return null
}

/**
 * The view's labels from the general and service labels; the legacy layouts have no cookie
 * information labels.
 */
internal fun UCLabels.mapUILabels() = UCInternationalizationLabels(general, service, null)
