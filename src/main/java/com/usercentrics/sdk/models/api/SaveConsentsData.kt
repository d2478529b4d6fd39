/*
 * Serializable pairing of a DataTransferObject with an optional GraphQLConsentString; the
 * timestamp is read from the transfer object.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.dataFacade.DataTransferObject
import kotlinx.serialization.Serializable

@Serializable
internal data class SaveConsentsData(val dataTransferObject: DataTransferObject,
                                     val consentString: GraphQLConsentString?) {

    /**
     * Delegates to the transfer object, so the timestamp is never stored twice.
     */
    fun getTimestampInSeconds(): Long {
        return dataTransferObject.timestampInSeconds
    }
}
