/*
 * Internal serializable record whose fields all default to null, so decoding accepts input missing
 * any of them.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCustomization (
    val color: ApiCustomizationColor? = null,
    val font: ApiCustomizationFont? = null,
    val logoUrl: String? = null,
    val borderRadiusButton: Int? = null
)
