package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

/**
 * A GVL vendor; the lists hold the ids of what it declares. deletedDate is set once it left the list.
 */
@Serializable
data class Vendor(
    val id: Int,
    val name: String,
    val purposes: List<Int> = emptyList(),
    val legIntPurposes: List<Int> = emptyList(),
    val flexiblePurposes: List<Int>? = null,
    val specialPurposes: List<Int> = emptyList(),
    val features: List<Int> = emptyList(),
    val specialFeatures: List<Int> = emptyList(),
    val policyUrl: String = "",
    val deletedDate: String? = null,
    val cookieMaxAgeSeconds: Double? = null,
    val usesCookies: Boolean = false,
    val cookieRefresh: Boolean? = null,
    val usesNonCookieAccess: Boolean = false,
    val deviceStorageDisclosureUrl: String? = null
)
