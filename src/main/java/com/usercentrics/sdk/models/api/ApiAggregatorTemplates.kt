/*
 * Serializable wrapper holding the list of aggregator service templates.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
public data class ApiAggregatorTemplates(
    val templates: List<ApiAggregatorService>
)
