/*
 * Declares an immutable, serializable record of CCPA settings: button and notice labels, layer
 * titles and descriptions, display flags, a reshow interval, and enum-typed region and layer
 * variants.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.ccpa.CCPAFirstLayerVariant
import com.usercentrics.sdk.models.ccpa.CCPARegion
import com.usercentrics.sdk.models.ccpa.CCPASecondLayerVariant
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires all nineteen keys and fails
 * decoding when any is missing.
 */
@Serializable
internal data class ApiCCPA(
    val btnMoreInfo: String,
    val btnSave: String,
    val iabAgreementExists: Boolean,
    val isActive: Boolean,
    val firstLayerHideLanguageSwitch: Boolean,
    val appFirstLayerDescription: String,
    val firstLayerMobileDescription: String,
    val firstLayerMobileDescriptionIsActive: Boolean,
    val firstLayerTitle: String,
    val firstLayerVariant: CCPAFirstLayerVariant,
    val optOutNoticeLabel: String,
    val region: CCPARegion,
    val reshowAfterDays: Int,
    val reshowCMP: Boolean,
    val secondLayerDescription: String,
    val secondLayerHideLanguageSwitch: Boolean,
    val secondLayerTitle: String,
    val secondLayerVariant: CCPASecondLayerVariant,
    val showOnPageLoad: Boolean
)
