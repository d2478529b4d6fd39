/*
 * Serializable category record; no field has a default, so decoding needs all five.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCategory(
    var categorySlug: String,
    var description: String,
    var isEssential: Boolean,
    var isHidden: Boolean,
    var label: String
)
