package com.usercentrics.sdk.models.common

/**
 * The kind of consent UI the settings call for: GDPR (DEFAULT), CCPA or TCF.
 */
enum class UIVariant {
    /**
     * DEFAULT is the GDPR UI; only TCF uses the decision layer and open/closed tracking.
     */
    DEFAULT,
    CCPA,
    TCF
}
