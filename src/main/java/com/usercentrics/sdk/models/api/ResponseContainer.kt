package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * A GraphQL answer: the result sits under "data".
 */
@Serializable
internal data class ResponseContainer<T>(val data: T)
