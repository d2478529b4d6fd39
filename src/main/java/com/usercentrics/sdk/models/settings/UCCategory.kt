/*
 * Groups a list of services under one category with its label, slug, description and flags.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input lacking any key still decodes.
 */
@Serializable
data class UCCategory(
    @get:JvmName("getCategoryDescription") val categoryDescription: String = "",
    val isEssential: Boolean = false,
    val isHidden: Boolean = false,
    @get:JvmName("getLabel") val label: String = "",
    @get:JvmName("getServices") var services: List<UCService> = listOf(),
    @get:JvmName("getSlug") val slug: String = "",
)
