/*
 * A GVL purpose as deserialized; descriptionLegal is empty when absent.
 */
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

@Serializable
data class Purpose(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String = ""
)
