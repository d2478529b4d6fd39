/*
 * Callback-based contract for loading a controller's consent history and saving consents, with
 * results going to onSuccess and failures to onError.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.models.api.SaveConsentsData
import com.usercentrics.sdk.models.api.UserConsentResponse

internal interface ConsentsApi {
    fun getUserConsents(controllerId: String, onSuccess: (consents: List<UserConsentResponse>) -> Unit, onError: (error: Throwable) -> Unit)
    fun saveConsents(consentsData: SaveConsentsData, onSuccess: () -> Unit, onError: (error: Throwable) -> Unit)
}
