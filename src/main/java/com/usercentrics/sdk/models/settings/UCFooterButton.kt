/*
 * A footer entry that adds colour customization for a button to the inherited label.
 */
package com.usercentrics.sdk.models.settings

class UCFooterButton(
    label: String,
    val customization: UCCustomizationColorButton
): UCFooterEntry(label)
