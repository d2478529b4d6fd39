/*
 * Two consent states; updateServicesWithConsent grants consent only for TRUE.
 */
package com.usercentrics.sdk.models.settings

internal enum class ConsentStatus {
    TRUE,
    FALSE
}
