/*
 * A GVL feature as deserialized; descriptionLegal is empty when absent.
 */
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String = ""
)
