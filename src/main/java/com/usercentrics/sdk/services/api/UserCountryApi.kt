/*
 * Asks the location service for the client's country by posting a fixed GraphQL query, using the
 * endpoint that matches the network mode. The request body is a serialized GraphQLQuery, and the
 * reply is decoded from a ResponseContainer whose data field holds the LocationData given to
 * onSuccess. Any request failure is logged and reported as one generic UCError.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.Constants
import com.usercentrics.sdk.models.api.GraphQLQuery
import com.usercentrics.sdk.models.api.ResponseContainer
import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.location.LocationData
import kotlinx.serialization.json.Json

internal class UserCountryApi(
    private val logger: UCLogger,
    private val restClient: HttpRequests,
    private val json: Json,
    private val networkMode: NetworkMode
) {
    fun fetchUserCountry(
        onSuccess: (LocationData) -> Unit,
        onError: (UCError) -> Unit
    ) {
        // Requests only countryCode, countryName and regionCode, so only those fields can come
        // back from the server.
        val locationQuery = "query clientLocation { clientLocation { countryCode countryName regionCode } }"
        // operationName must match the query's name, clientLocation, and the query takes no
        // variables.
        val payload = GraphQLQuery(operationName = "clientLocation", query = locationQuery, variables = null)
        val requestBody = json.encodeToString(GraphQLQuery.serializer(), payload)
        val url = when (networkMode) {
            NetworkMode.WORLD -> Constants.LOCATION
            NetworkMode.EU -> Constants.LOCATION_EU
        }
        restClient.post(
            url = url,
            bodyData = requestBody,
            onSuccess = {
                val response = json.decodeFromString(ResponseContainer.serializer(LocationData.serializer()), it)
                onSuccess(response.data)
            },
            onError = {
                logger.error("Failed while fetching user country fetchUserCountry", it)
                onError(UCError("Something went wrong while fetching the user's country.",it))
            },
        )
    }
}
