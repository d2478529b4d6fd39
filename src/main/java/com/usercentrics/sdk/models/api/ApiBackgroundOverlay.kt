/*
 * Serializable overlay settings: a darken value plus a mutable list of integer target codes.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
public data class ApiBackgroundOverlay(
    var darken: Int,
    var target: List<Int>,
)
