/*
 * Serializable pair of non-null disclaimer texts, one for global scope and one for service scope.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
public data class TCFFirstLayerDisclaimer(
    val globalScope: String,
    val serviceScope: String
)
