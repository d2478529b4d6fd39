/*
 * Tab content made of card UI sections, as one kind of UCTabContent.
 */
package com.usercentrics.sdk.models.settings

/**
 * This is a plain class, not a data class, so two instances compare equal only if they are the
 * same object.
 */
class UCServicesContent(
    val cardUISections: List<UCCardUISection>
) : UCTabContent()
