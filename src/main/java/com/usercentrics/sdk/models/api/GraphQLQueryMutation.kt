package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * The body of the saveConsents mutation.
 */
@Serializable
internal data class GraphQLQueryMutation(
    val operationName: String,
    val query: String,
    val variables: SaveConsentsVariables
)
