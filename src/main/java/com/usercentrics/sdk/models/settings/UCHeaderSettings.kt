/*
 * Groups the header's title and descriptions, nested rows of links, and its tab item settings.
 */
package com.usercentrics.sdk.models.settings

class UCHeaderSettings(
    val title: String,
    val shortDescription: String?,
    val contentDescription: String,
    val links: List<List<UCLink>>,
    val headerTabItems: UCHeaderTabItems
)
