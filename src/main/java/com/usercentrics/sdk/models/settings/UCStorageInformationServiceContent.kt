/*
 * A UCServiceContent variant holding text content and an optional, nullable button.
 */
package com.usercentrics.sdk.models.settings

class UCStorageInformationServiceContent(
    val content: String,
    val button: UCStorageInformationButtonInfo?
) : UCServiceContent()
