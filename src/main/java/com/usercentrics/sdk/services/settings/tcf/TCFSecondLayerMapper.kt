/*
 * Builds the TCF second layer from TCFMapperHolder as two tabs: purposes and vendors. Purposes and
 * special features get switchable cards through the shared card helper. Special purposes and
 * features get read-only cards, and vendors get cards listing what they use. The tab order is what
 * the link resolver at the end relies on: manage-settings opens index 0 and the vendor list opens
 * index 1.
 */
package com.usercentrics.sdk.services.settings.tcf

import com.usercentrics.sdk.models.api.UCLinkType
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.models.settings.TCFHolder
import com.usercentrics.sdk.models.settings.TCFServiceType
import com.usercentrics.sdk.models.settings.UCCardUI
import com.usercentrics.sdk.models.settings.UCCardUISection
import com.usercentrics.sdk.models.settings.UCCategoriesContent
import com.usercentrics.sdk.models.settings.UCContentSettings
import com.usercentrics.sdk.models.settings.UCControllerIDSettings
import com.usercentrics.sdk.models.settings.UCFooterButton
import com.usercentrics.sdk.models.settings.UCFooterSettings
import com.usercentrics.sdk.models.settings.UCLayerSettings
import com.usercentrics.sdk.models.settings.UCServiceDetails
import com.usercentrics.sdk.models.settings.UCServicesContent
import com.usercentrics.sdk.models.settings.UCSimpleCardContent
import com.usercentrics.sdk.models.settings.UCSingleServiceCardContent
import com.usercentrics.sdk.models.settings.UCSwitchSettingsUI
import com.usercentrics.sdk.models.settings.UCTabSettings

/**
 * The TCF second layer: a purposes tab (purposes, special purposes, features, special features and
 * the non-IAB purposes) and a vendors tab (IAB vendors and the non-IAB vendors, the services). The
 * manage-settings link opens the first tab, the vendor-list link the second.
 */
internal class TCFSecondLayerMapper(private val holder: TCFMapperHolder) {

    /**
     * Builds the footer, both tabs' sections, then the header and a link-to-tab resolver.
     */
    fun map(): UCLayerSettings {
        val settings = holder.settings
        val layer = settings.secondLayer
        val color = settings.customization.color
        val buttons = settings.buttons
        // Save is always shown here, and there is no manage-settings button since this is already
        // that layer. Deny still follows hideButtonDeny.
        val footer = UCFooterSettings(
            poweredBy = settings.poweredBy,
            acceptAll = UCFooterButton(buttons.acceptAll.label, color.acceptAllButton),
            denyAll = if (layer.hideButtonDeny) null else UCFooterButton(buttons.denyAll.label, color.denyAllButton),
            saveSettings = UCFooterButton(buttons.save.label, color.saveButton),
            optOutToggleInitialValue = false
        )

        val data = holder.tcfData
        val labels = settings.labels
        val switches = !layer.hideToggles
        val withLegitimateInterest = !layer.hideLegitimateInterestToggles
        // A read-only card with no switch. The TCFHolder, with consent false, only serves to
        // derive the card's id from type and item id.
        fun info(type: TCFServiceType, id: Int, name: String, description: String) =
            UCCardUI(ServicesIdStrategy.id(TCFHolder(type, id, name, description, false)), name, null, null, UCSimpleCardContent(description))
        val purposeSections = listOf(
            UCCardUISection(labels.general.purposes, data.purposes.map {
                // The full description goes into the card content and no short description is
                // given. Purposes get a legitimate-interest switch when the layer allows it and
                // the purpose shows that toggle.
                holder.card(it.toHolder(withLegitimateInterest), switches, null, UCSimpleCardContent(it.description))
            }),
            UCCardUISection(labels.vendor.specialPurposes, data.specialPurposes.map { info(TCFServiceType.SPECIAL_PURPOSE, it.id, it.name, it.description) }),
            UCCardUISection(labels.general.features, data.features.map { info(TCFServiceType.FEATURE, it.id, it.name, it.description) }),
            UCCardUISection(labels.vendor.specialFeatures, data.specialFeatures.map {
                holder.card(it.toHolder(), switches, null, UCSimpleCardContent(it.description))
            }),
            UCCardUISection(labels.general.nonIabPurposes, holder.categoryCards(switches)),
        ).filter { it.content.isNotEmpty() }

        // Ids with no known name are skipped, and the result is null when nothing is left.
        // Example: ids [1, 3] with names {1: "A", 2: "B"} and label "Purposes" give "Purposes: A".
        fun names(ids: List<Int>, all: Map<Int, String>, label: String) =
            ids.mapNotNull { all[it] }.takeIf { it.isNotEmpty() }?.joinToString(", ", "$label: ")
        val purposeNames = data.purposes.associate { it.id to it.name }
        val featureNames = data.features.associate { it.id to it.name }
        val specialPurposeNames = data.specialPurposes.associate { it.id to it.name }
        val specialFeatureNames = data.specialFeatures.associate { it.id to it.name }
        // Each vendor card lists one line per non-empty kind of use, plus its policy URL when not
        // blank. Its legitimate-interest switch follows the same rule as a purpose's.
        val vendorCards = data.vendors.map { vendor ->
            val li = (vendor.legitimateInterestConsent ?: false).takeIf { withLegitimateInterest && vendor.showLegitimateInterestToggle }
            val details = listOfNotNull(
                names(vendor.purposes, purposeNames, labels.vendor.purposes),
                names(vendor.legitimateInterestPurposes, purposeNames, labels.vendor.legitimateInterest),
                names(vendor.specialPurposes, specialPurposeNames, labels.vendor.specialPurposes),
                names(vendor.features, featureNames, labels.vendor.features),
                names(vendor.specialFeatures, specialFeatureNames, labels.vendor.specialFeatures),
                vendor.policyUrl.takeIf { it.isNotBlank() },
            )
            val item = TCFHolder(TCFServiceType.VENDOR, vendor.id, vendor.name, null, vendor.consent ?: false, li)
            holder.card(item, switches, null, UCSimpleCardContent(*details.toTypedArray()))
        }
        // Non-IAB vendors are the holder's services. The details inside carry no switch, and the
        // card's own switch appears only when switches are on.
        val serviceCards = holder.services.map {
            UCCardUI(data = it, content = UCSingleServiceCardContent(UCServiceDetails(it, null)), ui = UCSwitchSettingsUI(it).takeIf { switches })
        }
        val controllerId = UCControllerIDSettings(labels.nonTCFLabels.general.controllerId, holder.controllerID)
        // The non-IAB section stays even without services because it carries the controller id,
        // while the IAB section is dropped when it has no vendors.
        val vendorSections = listOf(
            UCCardUISection(labels.general.iabVendors, vendorCards),
            UCCardUISection(labels.general.nonIabVendors, serviceCards, controllerId),
        ).filter { it.content.isNotEmpty() || it.controllerSettings != null }

        val tabs = listOf(
            UCTabSettings(layer.tabs.purposes.label, UCCategoriesContent(purposeSections)),
            UCTabSettings(layer.tabs.vendors.label, UCServicesContent(vendorSections))
        )
        // Maps a header link to the index of the tab to open. URL links give null, so they never
        // switch tabs.
        val content = UCContentSettings(tabs) { link ->
            when (link) {
                UCLinkType.MANAGE_SETTINGS -> 0
                UCLinkType.VENDOR_LIST -> 1
                UCLinkType.URL -> null
            }
        }
        return UCLayerSettings(holder.header(layer.title, layer.description), footer, content)
    }
}
