/*
 * Lists three horizontal logo placements; kotlinx.serialization encodes each one by its constant
 * name.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
enum class UCLogoPosition {
    LEFT,

    CENTER,

    RIGHT
}
