/*
 * A selected stack with the purpose and special feature ids it groups.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFStack(
    val id: Int,
    val name: String,
    val description: String,
    val purposeIds: List<Int>,
    val specialFeatureIds: List<Int>
)
