/*
 * Serializable value of a button's text and background strings and its integer corner radius.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCCustomizationColorButton(
    val text: String,
    val background: String,
    val cornerRadius: Int,
)
