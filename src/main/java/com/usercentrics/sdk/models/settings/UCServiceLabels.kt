package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Titles (and their explanations) of the sections in a service's details.
 */
@Serializable
data class UCServiceLabels(
    val descriptionTitle: String,
    val dataCollected: UCDescriptionTitle,
    val dataDistribution: UCDataDistributionTitle,
    val dataPurposes: UCDescriptionTitle,
    val dataRecipientsTitle: String,
    val legalBasis: UCDescriptionTitle,
    val processingCompanyTitle: String,
    val retentionPeriodTitle: String,
    val technologiesUsed: UCDescriptionTitle,
    val urls: UCURLsTitle,
    val storageInformationTitle: String,
)
