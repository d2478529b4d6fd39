/*
 * A GVL stack, naming by id the purposes and special features it groups, each list empty when
 * absent.
 */
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

@Serializable
data class Stack(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: List<Int> = emptyList(),
    val specialFeatures: List<Int> = emptyList()
)
