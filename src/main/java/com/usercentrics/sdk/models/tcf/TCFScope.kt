package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

/**
 * Whether the consent is given for every site of the publisher (GLOBAL) or for this one (SERVICE).
 */
@Serializable
enum class TCFScope {
    /**
     * Serialized by name, so renaming a constant changes the JSON read and written.
     */
    GLOBAL,
    SERVICE
}
