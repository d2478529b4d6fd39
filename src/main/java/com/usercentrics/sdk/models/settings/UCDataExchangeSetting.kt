/*
 * Holds a mutable list of names and an integer type, serializable with kotlinx.serialization.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDataExchangeSetting constructor(
    var names: List<String>,
    var type: Int
)
