/*
 * Lists the consent actions, each carrying a text key that from maps back to its constant.
 */
package com.usercentrics.sdk.models.settings

enum class UCConsentAction(val text: String) {
    ACCEPT_ALL_SERVICES("onAcceptAllServices"),
    DENY_ALL_SERVICES("onDenyAllServices"),
    ESSENTIAL_CHANGE("onEssentialChange"),
    INITIAL_PAGE_LOAD("onInitialPageLoad"),
    NON_EU_REGION("onNonEURegion"),
    SESSION_RESTORED("onSessionRestored"),
    TCF_STRING_CHANGE("onTcfStringChange"),
    UPDATE_SERVICES("onUpdateServices");

    companion object {
        /**
         * Scans the constants in order; text that matches none, including other casing, returns
         * null instead of throwing.
         */
        fun from(text: String): UCConsentAction? = values().firstOrNull { it.text == text }
    }
}
