/*
 * Holds TCF 2 settings decoded from an API payload with kotlinx.serialization: labels and texts
 * for buttons, tabs, toggles and both layers, display flags, resurface conditions, CMP
 * identifiers, selected vendor and stack ids and the TCF scope. Every property is a mutable var,
 * so values can be changed after decoding.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.tcf.TCFScope
import kotlinx.serialization.Serializable

/**
 * Properties with a default may be missing from the input and then take that default. Properties
 * without one must be present under default Json settings, or decoding throws; this includes the
 * nullable firstLayerNoteResurface, which may be null but not absent. Most Boolean? flags default
 * to false or null, but firstLayerShowDescriptions and hideLegitimateInterestToggles default to
 * true, and disabledSpecialFeatures starts as an empty list.
 */
@Serializable
data class ApiTCF2(
    var appLayerNoteResurface: String? = null,
    var buttonsAcceptAllLabel: String,
    var buttonsDenyAllLabel: String,
    var buttonsSaveLabel: String,
    var cmpId: Int? = null,
    var cmpVersion: Int? = null,
    var changedPurposes: ApiTCF2ChangedPurposes? = null,
    var consensuDomain: String? = null,
    var consensuScriptPath: String? = null,
    var disabledSpecialFeatures: List<Int>? = listOf(),
    var firstLayerAdditionalInfo: String? = null,
    var firstLayerDescription: String,
    var firstLayerHideButtonDeny: Boolean? = null,
    var firstLayerHideToggles: Boolean,
    var firstLayerNoteGlobal: String = "",
    var firstLayerNoteService: String = "",
    var firstLayerNoteResurface: String?,
    var firstLayerShowDescriptions: Boolean? = true,
    var firstLayerTitle: String,
    var gdprApplies: Boolean,
    var hideLegitimateInterestToggles: Boolean? = true,
    var hideNonIabOnFirstLayer: Boolean? = false,
    var labelsDisclaimer: String,
    var labelsFeatures: String,
    var labelsIabVendors: String,
    var labelsNonIabPurposes: String,
    var labelsNonIabVendors: String,
    var labelsPurposes: String,
    var linksManageSettingsLabel: String,
    var linksVendorListLinkLabel: String,
    var publisherCountryCode: String,
    var purposeOneTreatment: Boolean,

    var resurfaceIABLegalBasisChanged: Boolean? = false,
    var resurfaceVendorAdded: Boolean? = false,
    var resurfacePurposeChanged: Boolean? = false,
    var resurfacePeriodEnded: Boolean? = false,

    var secondLayerDescription: String,
    var secondLayerTitle: String,
    var secondLayerHideButtonDeny: Boolean? = false,
    var secondLayerHideToggles: Boolean? = false,
    var selectedVendorIds: List<Int>,
    var selectedStacks: List<Int>,
    var scope: TCFScope,
    var tabsPurposeLabel: String,
    var tabsVendorsLabel: String,
    var togglesConsentToggleLabel: String,
    var togglesLegIntToggleLabel: String,
    var togglesSpecialFeaturesToggleOff: String,
    var togglesSpecialFeaturesToggleOn: String,

    var vendorToggleAll: Boolean? = false,
    var vendorFeatures: String,
    var vendorSpecialPurposes: String,
    var vendorSpecialFeatures: String,
    var vendorPurpose: String,
    var vendorLegitimateInterestPurposes: String
)
