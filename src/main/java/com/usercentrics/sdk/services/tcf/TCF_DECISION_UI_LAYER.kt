package com.usercentrics.sdk.services.tcf

/**
 * The layer of the TCF UI a decision was made on; it is recorded as the consent screen of the TC
 * string.
 */
@Suppress("ClassName")
enum class TCF_DECISION_UI_LAYER(val consentScreen: Int) {
    /**
     * Renumbering changes the consent screen that every new TC string records.
     */
    FIRST_LAYER(1),
    SECOND_LAYER(2)
}
