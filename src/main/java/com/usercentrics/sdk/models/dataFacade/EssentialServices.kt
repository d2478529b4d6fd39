/*
 * Carries two UCService lists together, one merged and one updated.
 */
package com.usercentrics.sdk.models.dataFacade

import com.usercentrics.sdk.models.settings.UCService

internal data class EssentialServices(
    val mergedEssentialServices: List<UCService>,
    val updatedEssentialServices: List<UCService>
)
