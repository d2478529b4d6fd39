/*
 * Card content that carries a list of service details, as one kind of UCCardContent.
 */
package com.usercentrics.sdk.models.settings

data class UCServicesCardContent(
    val services: List<UCServiceDetails>
) : UCCardContent()
