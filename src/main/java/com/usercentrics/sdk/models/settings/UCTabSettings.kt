/*
 * One tab of the second layer: its label and the content shown.
 */
package com.usercentrics.sdk.models.settings

class UCTabSettings(
    val label: String,
    val content: UCTabContent
)
