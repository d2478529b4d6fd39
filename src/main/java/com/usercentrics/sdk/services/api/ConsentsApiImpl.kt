/*
 * Sends consent data to two endpoints through HttpRequests, using callbacks. getUserConsents
 * builds a consentsHistory URL from the controller id, decodes the JSON reply and hands the
 * consents to onSuccess sorted by timestamp. saveConsents turns SaveConsentsData into a GraphQL
 * saveConsents mutation with one entry per service, encodes it to JSON and posts it with newly
 * built headers.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.core.api.http.HttpHeaders
import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.hash.UUID
import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.models.api.GraphQLConsent
import com.usercentrics.sdk.models.api.GraphQLQueryMutation
import com.usercentrics.sdk.models.api.SaveConsentsData
import com.usercentrics.sdk.models.api.SaveConsentsVariables
import com.usercentrics.sdk.models.api.UserConsentResponse
import com.usercentrics.sdk.models.dataFacade.DataTransferObject
import kotlinx.serialization.builtins.ListSerializer

internal class ConsentsApiImpl(
    private val requests: HttpRequests,
    private val getConsentsBaseUrl: String,
    private val saveConsentsBaseUrl: String
) : ConsentsApi {

    override fun getUserConsents(
        controllerId: String,
        onSuccess: (consents: List<UserConsentResponse>) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        val url = createUserConsentsUrl(controllerId)

        requests.get(url, null, { responseText ->
            val consentResponses = JsonFactory.create().decodeFromString(ListSerializer(UserConsentResponse.serializer()), responseText)
            // sortedBy orders ascending and keeps ties in received order, so timestamps 300, 100,
            // 200 arrive as 100, 200, 300, oldest first.
            val sortedConsents = consentResponses.sortedBy { responseItem -> responseItem.timestampInSeconds }
            onSuccess(sortedConsents)
        }, onError)
    }

    override fun saveConsents(
        consentsData: SaveConsentsData,
        onSuccess: () -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        val queryJson = createSaveConsentsQueryJson(consentsData)
        val requestHeaders = createGraphQLOptions()

        // The reply body is discarded, so onSuccess only signals that the request completed, while
        // errors go straight to onError.
        requests.post(saveConsentsBaseUrl, queryJson, requestHeaders, { onSuccess() }, onError)
    }

    /**
     * With base B and id abc, this yields B/consentsHistory?controllerId=abc.
     */
    private fun createUserConsentsUrl (controllerId: String): String = "${getConsentsBaseUrl}/consentsHistory?controllerId=${controllerId}"

    private fun createSaveConsentsQueryJson(data: SaveConsentsData): String {
        val query = createSaveConsentsQuery(data)
        return JsonFactory.create().encodeToString(GraphQLQueryMutation.serializer(), query)
    }

    /**
     * Built on each call, so every save carries a new X-Request-ID from UUID.random.
     */
    private fun createGraphQLOptions(): HttpHeaders =
        HttpHeaders(mapOf(
            "Accept" to "application/json",
            "Access-Control-Allow-Origin" to "*",
            "X-Request-ID" to UUID.random()
        ))

    /**
     * The escaped \$ keeps GraphQL variable names literal rather than Kotlin templates, and the
     * variables supply the mapped consents and the consent string.
     */
    private fun createSaveConsentsQuery(data: SaveConsentsData) =
        GraphQLQueryMutation(
            operationName = "saveConsents",
            query = "mutation saveConsents(\$consents: [NewCreateConsentInput], \$consentString: ConsentString) { saveConsents(consents: \$consents, consentString: \$consentString) { data { consentId } } }",
            variables = SaveConsentsVariables(
                consents = createGraphQLConsents(data.dataTransferObject),
                consentString = data.consentString
            )
        )

    /**
     * One GraphQLConsent per service, with action, app version, language and settings fields
     * shared from the transfer object, so three services give three entries that differ only in
     * status, template id, version and processor id.
     */
    private fun createGraphQLConsents(dataTransferObject: DataTransferObject) =
        dataTransferObject.services.map { serviceItem ->
            GraphQLConsent(
                action = dataTransferObject.consent.action.text,
                appVersion = dataTransferObject.applicationVersion,
                controllerId = dataTransferObject.settings.controllerId,
                consentStatus = if (serviceItem.status) "1" else "0",
                consentTemplateId = serviceItem.id,
                consentTemplateVersion = serviceItem.version,
                language = dataTransferObject.settings.language,
                processorId = serviceItem.processorId,
                referrerControllerId = dataTransferObject.settings.referrerControllerId,
                settingsId = dataTransferObject.settings.id,
                settingsVersion = dataTransferObject.settings.version,
                updatedBy = dataTransferObject.consent.type.text
            )
        }


}
