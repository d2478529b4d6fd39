/*
 * Serializable value carrying second-layer text, flags and nested tab buttons; the two hide flags
 * also accept null.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
data class UCSecondLayer(
    val layerDescription: String,
    val isOverlayEnabled: Boolean,
    val tabs: UCTabs,
    val title: String,
    val hideButtonDeny: Boolean?,
    val hideLanguageSwitch: Boolean?
)
