/*
 * Serializable pair of required labels for the on and off states.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFLabelOnOff(
    val onLabel: String,
    val offLabel: String,
)
