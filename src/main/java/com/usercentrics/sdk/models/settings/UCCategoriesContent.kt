/*
 * Tab content that shows categories as a list of card sections.
 */
package com.usercentrics.sdk.models.settings

class UCCategoriesContent(
    val sections: List<UCCardUISection>
) : UCTabContent()
