/*
 * Builds the TCF first layer as UCLayerSettings from what TCFMapperHolder provides: settings, TCF
 * data, categories and UI settings. The header, card, categoryCards and toHolder helpers declared
 * here are also used by TCFSecondLayerMapper, so changing them changes both layers. The content is
 * a single tab of up to three card sections, and any section left empty is dropped.
 */
package com.usercentrics.sdk.services.settings.tcf

import com.usercentrics.sdk.models.api.UCLinkType
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.models.settings.TCFHolder
import com.usercentrics.sdk.models.settings.TCFServiceType
import com.usercentrics.sdk.models.settings.UCCardContent
import com.usercentrics.sdk.models.settings.UCCardUI
import com.usercentrics.sdk.models.settings.UCCardUISection
import com.usercentrics.sdk.models.settings.UCCategoriesContent
import com.usercentrics.sdk.models.settings.UCContentSettings
import com.usercentrics.sdk.models.settings.UCDependantSwitchSettings
import com.usercentrics.sdk.models.settings.UCFooterButton
import com.usercentrics.sdk.models.settings.UCFooterSettings
import com.usercentrics.sdk.models.settings.UCHeaderLogo
import com.usercentrics.sdk.models.settings.UCHeaderSettings
import com.usercentrics.sdk.models.settings.UCHeaderTabItems
import com.usercentrics.sdk.models.settings.UCLanguageSettings
import com.usercentrics.sdk.models.settings.UCLayerSettings
import com.usercentrics.sdk.models.settings.UCLink
import com.usercentrics.sdk.models.settings.UCServiceDetails
import com.usercentrics.sdk.models.settings.UCServicesCardContent
import com.usercentrics.sdk.models.settings.UCSimpleCardContent
import com.usercentrics.sdk.models.settings.UCSwitchSettingsUI
import com.usercentrics.sdk.models.settings.UCTabSettings
import com.usercentrics.sdk.models.tcf.TCFScope
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.utils.isMultiple

/**
 * The TCF first layer: the description with the disclaimer of the scope, the stacks and the
 * purposes outside them, the special features and, unless hidden, the non-IAB purposes.
 */
internal class TCFFirstLayerMapper(private val holder: TCFMapperHolder) {

    /**
     * Builds the description and footer from the settings, then the cards from holder.tcfData, and
     * then the header around them.
     */
    fun map(): UCLayerSettings {
        val settings = holder.settings
        val layer = settings.firstLayer
        // GLOBAL scope takes the global disclaimer and any other scope takes the service one.
        val disclaimer = layer.disclaimer.let { if (settings.scope == TCFScope.GLOBAL) it.globalScope else it.serviceScope }
        // Null and blank parts are dropped and the rest joined by a blank line. Example: default
        // "A", additionalInfo "" and disclaimer "C" give "A\n\nC".
        val description = listOfNotNull(layer.description.default, layer.description.additionalInfo, disclaimer)
            .filter { it.isNotBlank() }.joinToString("\n\n")
        val color = settings.customization.color
        val buttons = settings.buttons
        // The save button disappears with the toggles, and deny disappears with hideButtonDeny.
        // Manage-settings is always present and uses the save button's colors.
        val footer = UCFooterSettings(
            poweredBy = settings.poweredBy,
            acceptAll = UCFooterButton(buttons.acceptAll.label, color.acceptAllButton),
            denyAll = if (layer.hideButtonDeny) null else UCFooterButton(buttons.denyAll.label, color.denyAllButton),
            saveSettings = if (layer.hideToggles) null else UCFooterButton(buttons.save.label, color.saveButton),
            manageSettings = UCFooterButton(buttons.manageSettings.label, color.saveButton),
            optOutToggleInitialValue = false
        )

        val data = holder.tcfData
        val switches = !layer.hideToggles
        // With showDescriptions off, every short description is null.
        fun short(text: String) = text.takeIf { layer.showDescriptions }
        // A stack card lists the titles of its purposes (without legitimate interest) and its
        // special features, and gets one dependent switch per part, labeled by its title. The
        // stack counts as consented only when it has parts and all of them are consented. Example:
        // parts consents [true, false] give false, and a stack with no matching parts also gives
        // false.
        val stackCards = data.stacks.map { stack ->
            val purposes = data.purposes.filter { it.id in stack.purposeIds }.map { it.toHolder(false) }
            val features = data.specialFeatures.filter { it.id in stack.specialFeatureIds }.map { it.toHolder() }
            val parts = purposes + features
            val stackHolder = TCFHolder(TCFServiceType.STACK, stack.id, stack.name, stack.description, parts.isNotEmpty() && parts.all { it.consentValue })
            holder.card(
                stackHolder, switches, short(stack.description), UCSimpleCardContent(*parts.map { it.title }.toTypedArray()),
                parts.map { UCDependantSwitchSettings(ServicesIdStrategy.id(it), UCSwitchSettingsUI(it).copy(label = it.title)) }
            )
        }
        // Items already inside a selected stack are skipped so they are not shown twice.
        val purposeCards = data.purposes.filterNot { it.isPartOfASelectedStack }.map { holder.card(it.toHolder(false), switches, short(it.description)) }
        val featureCards = data.specialFeatures.filterNot { it.isPartOfASelectedStack }.map { holder.card(it.toHolder(), switches, short(it.description)) }
        val labels = settings.labels
        // Non-IAB purposes are left out only when hideNonIabPurposes is set, and the filter drops
        // any section that ends up without cards.
        val sections = listOf(
            UCCardUISection(labels.general.purposes, stackCards + purposeCards),
            UCCardUISection(labels.vendor.specialFeatures, featureCards),
            UCCardUISection(labels.general.nonIabPurposes, if (layer.hideNonIabPurposes) emptyList() else holder.categoryCards(switches)),
        ).filter { it.content.isNotEmpty() }

        // The single tab is labeled with the second layer's purposes tab label.
        return UCLayerSettings(
            headerSettings = holder.header(layer.title, description),
            footerSettings = footer,
            contentSettings = UCContentSettings(listOf(UCTabSettings(settings.secondLayer.tabs.purposes.label, UCCategoriesContent(sections))))
        )
    }
}

/**
 * The header of either layer: the links to the second layer's tabs and the legal links, the logo,
 * and the language switch when several languages are available.
 */
internal fun TCFMapperHolder.header(title: String, description: String): UCHeaderSettings {
    val buttons = settings.buttons
    // Two groups, the tab links and then the legal links. Links with empty labels are removed, and
    // a group left empty is removed too. Example: with both legal labels empty, only the tab-link
    // group remains.
    val links = listOf(
        listOf(UCLink(buttons.manageSettings.label, null, UCLinkType.MANAGE_SETTINGS), UCLink(buttons.showVendorTab.label, null, UCLinkType.VENDOR_LIST)),
        listOf(settings.links.privacyPolicy, settings.links.imprint)
    ).map { group -> group.filter { it.label.isNotEmpty() } }.filter { it.isNotEmpty() }
    // The language switch appears only when isMultiple holds for the available languages;
    // otherwise it is null.
    val language = settings.language.takeIf { it.available.isMultiple }?.let { UCLanguageSettings(it.available, it.selected) }
    val logo = UCHeaderLogo(uiSettings.customLogo, settings.customization.logoUrl())
    // Both layers take their logo position from the first-layer settings.
    return UCHeaderSettings(title, null, description, links, UCHeaderTabItems(settings.firstLayer.logoPosition, logo, uiSettings.showCloseButton, language))
}

/**
 * A card for a TCF item: its consent switch and, when the item has a legitimate interest value,
 * the legitimate-interest switch that depends on it; no switches when they are hidden.
 */
internal fun TCFMapperHolder.card(
    item: TCFHolder,
    switches: Boolean,
    shortDescription: String?,
    content: UCCardContent? = null,
    dependants: List<UCDependantSwitchSettings>? = null
): UCCardUI {
    // Built only when the item carries a legitimate-interest value, and it shares the item's id.
    val legitimateInterest = item.legitimateInterestValue?.let {
        UCDependantSwitchSettings(
            ServicesIdStrategy.id(item),
            UCSwitchSettingsUI(LEGITIMATE_INTEREST_SWITCH, settings.toggles.legitimateInterest.label, false, it)
        )
    }
    // The item's own switch, relabeled with the consent toggle text.
    val mainSwitch = UCSwitchSettingsUI(item).copy(label = settings.toggles.consent.label)
    // A given dependants list replaces the legitimate-interest switch. Switches are null when they
    // are hidden, and the dependent list is also null when it is empty.
    return UCCardUI(
        id = ServicesIdStrategy.id(item),
        title = item.title,
        shortDescription = shortDescription,
        mainSwitchSettings = mainSwitch.takeIf { switches },
        content = content,
        dependantSwitchSettings = (dependants ?: listOfNotNull(legitimateInterest)).takeIf { switches && it.isNotEmpty() }
    )
}

/** The non-IAB purposes: the categories of the settings, each listing its services. */
internal fun TCFMapperHolder.categoryCards(switches: Boolean): List<UCCardUI> = categories.map { category ->
    UCCardUI(
        data = category,
        content = UCServicesCardContent(category.services.map { UCServiceDetails(it, UCSwitchSettingsUI(it).takeIf { switches }) }),
        description = category.categoryDescription
    )
}

/**
 * The legitimate-interest value is set only when asked for and the purpose shows that toggle, and
 * a null consent counts as false. Example: showLegitimateInterestToggle true with
 * withLegitimateInterest false gives null, so card builds no second switch; the first layer always
 * passes false.
 */
internal fun TCFPurpose.toHolder(withLegitimateInterest: Boolean) = TCFHolder(
    TCFServiceType.PURPOSE, id, name, description, consent ?: false,
    (legitimateInterestConsent ?: false).takeIf { withLegitimateInterest && showLegitimateInterestToggle }
)

/**
 * Special features never carry a legitimate-interest value, so their cards have only the consent
 * switch.
 */
internal fun TCFSpecialFeature.toHolder() = TCFHolder(TCFServiceType.SPECIAL_FEATURE, id, name, description, consent ?: false)

/**
 * The switch id card gives to every legitimate-interest switch.
 */
internal const val LEGITIMATE_INTEREST_SWITCH = "legitimateInterest"
