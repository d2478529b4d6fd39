/*
 * Serializable GraphQL operation name and query text, with consent variables that may be null.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQLQuery(
    val operationName: String,
    val query: String,
    val variables: GetConsentsVariables?
)
