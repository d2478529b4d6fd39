/*
 * Carries optional color strings for a customization, one per element: button text and
 * backgrounds, text, links, layer background, overlay and three toggle states.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and a
 * missing one decodes as null.
 */
@Serializable
internal data class ApiCustomizationColor(
    val primary: String? = null,
    val acceptBtnText: String? = null,
    val acceptBtnBackground: String? = null,
    val denyBtnText: String? = null,
    val denyBtnBackground: String? = null,
    val saveBtnText: String? = null,
    val saveBtnBackground: String? = null,
    val text: String? = null,
    val linkFont: String? = null,
    val linkIcon: String? = null,
    val layerBackground: String? = null,
    val overlay: String? = null,
    val toggleActiveBackground: String? = null,
    val toggleActiveIcon: String? = null,
    val toggleInactiveBackground: String? = null,
    val toggleInactiveIcon: String? = null,
    val toggleDisabledBackground: String? = null,
    val toggleDisabledIcon: String? = null
)
