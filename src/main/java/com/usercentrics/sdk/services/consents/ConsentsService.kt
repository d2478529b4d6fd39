/*
 * Declares the consent-saving contract: saving a TCF string, saving general consent data,
 * replaying saves still pending on the device, and fetching a controller's stored consents
 * asynchronously through success and error callbacks.
 */
package com.usercentrics.sdk.services.consents

import com.usercentrics.sdk.models.api.SaveConsentsData
import com.usercentrics.sdk.models.api.UserConsentResponse
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings

internal interface ConsentsService {
    fun saveTCFConsents(
        tcString: String,
        settings: UCExtendedSettings,
        consentAction: UCConsentAction,
        consentType: UCConsentType
    )

    fun saveConsents(consentsData: SaveConsentsData)

    /**
     * Resends every save still held in the device's pending buffer.
     */
    fun processConsentsBuffer()

    fun getRemoteUserConsents(
        controllerId: String,
        onSuccess: (List<UserConsentResponse>) -> Unit,
        onError: (Throwable) -> Unit
    )
}
