/*
 * Which of two layouts the CCPA first layer uses.
 */
package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

@Serializable
enum class CCPAFirstLayerVariant {
    BANNER,
    WALL
}
