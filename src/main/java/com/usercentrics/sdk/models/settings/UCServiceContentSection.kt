/*
 * Pairs a section title with its UCServiceContent; unlike the models above, it is not marked
 * serializable.
 */
package com.usercentrics.sdk.models.settings

data class UCServiceContentSection(
    val title: String,
    val content: UCServiceContent
)
