/*
 * Serializable holder of two mutable integer lists: purposes and legIntPurposes.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiTCF2ChangedPurposes(
    var purposes: MutableList<Int>,
    var legIntPurposes: MutableList<Int>
)
