package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

/**
 * Users to whom the CCPA banner is shown: everyone in the US, or only those in California.
 */
@Serializable
enum class CCPARegion {
    /**
     * These are serialized by name, so renaming a constant breaks parsing of the settings.
     */
    US,
    US_CA_ONLY
}
