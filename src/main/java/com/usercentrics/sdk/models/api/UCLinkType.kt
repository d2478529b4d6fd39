package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * URL opens its url; the other two open the second layer on the tab they name.
 */
@Serializable
enum class UCLinkType {
    /**
     * These are serialized by name, so renaming a constant breaks parsing of stored or received
     * values.
     */
    URL,
    MANAGE_SETTINGS,
    VENDOR_LIST
}
