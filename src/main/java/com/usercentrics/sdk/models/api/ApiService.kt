package com.usercentrics.sdk.models.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that omits any key still decodes. description and
 * disableLegalBasis also accept an explicit null. subConsents nests the same type, so a service
 * can hold further services.
 */
@Serializable
internal data class ApiService(
    val description: String? = "",
    val templateId: String = "",
    val version: String = "",
    /**
     * If you are getting confused on the near Serializable name, this is done expect the JSON to name this "legalBasisList"
     * */
    @SerialName("legalBasisList")
    val legalBasisEnumList: List<String> = emptyList(),
    val categorySlug: String = "",
    val defaultConsentStatus: Boolean = false,
    val isDeactivated: Boolean = false,
    val isHidden: Boolean = false,
    val subConsents: List<ApiService> = emptyList(),
    val disableLegalBasis: Boolean? = DEFAULT_DISABLE_LEGAL_BASIS,
) {
    /**
     * Holds the default for disableLegalBasis as a compile-time constant.
     */
    companion object {
        const val DEFAULT_DISABLE_LEGAL_BASIS = false
    }
}
