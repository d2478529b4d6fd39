/*
 * Fetches service templates from the aggregator with one GET request per call. The language and
 * the requested templates go into the URL. On success the response body is decoded into its
 * template list and handed to onSuccess. On an HTTP failure the error is logged and wrapped in a
 * UCError for onError.
 */
package com.usercentrics.sdk.services.api

import com.usercentrics.sdk.core.api.http.HttpRequests
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.api.ApiAggregatorService
import com.usercentrics.sdk.models.api.ApiAggregatorTemplates
import com.usercentrics.sdk.models.api.ApiService
import com.usercentrics.sdk.models.common.UCError
import kotlinx.serialization.json.Json

internal class ServicesApi(
    private val logger: UCLogger,
    private val restClient: HttpRequests,
    private val json: Json,
    private val aggregatorBaseUrl: String
) {
    /**
     * Asks the aggregator for all templates in one request, each as "templateId@version".
     */
    fun fetchServicesJson(
        language: String,
        serviceTemplates: List<ApiService>,
        onSuccess: (List<ApiAggregatorService>) -> Unit,
        onError: (UCError) -> Unit
    ) {
        val templates = serviceTemplates.joinToString(",") { "${it.templateId}@${it.version}" }
        restClient.get(
            url = "$aggregatorBaseUrl/aggregate/$language?templates=$templates",
            onSuccess = { onSuccess(json.decodeFromString(ApiAggregatorTemplates.serializer(), it).templates) },
            onError = {
                logger.error("Failed while fetching services", it)
                onError(UCError("Something went wrong while fetching the services.", it))
            }
        )
    }
}
