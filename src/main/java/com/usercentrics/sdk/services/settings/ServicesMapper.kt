/*
 * Collects services from categories into one list ordered by name, optionally narrowed to a set of
 * IDs.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.utils.sortedAlphaBy

internal class ServicesMapper {

    fun getServicesFromCategories(categories: List<UCCategory>): List<UCService> {
        val servicesList = arrayListOf<UCService>()

        // A service listed under several categories is added once for each of them, so duplicates
        // stay in the result.
        categories.forEach { category ->
            servicesList.addAll(category.services)
        }

        return servicesList.sortedAlphaBy {
            it.name
        }
    }

    fun getServicesByIds(ids: List<String>, categories: List<UCCategory>): List<UCService> {
        val services = getServicesFromCategories(categories)
        // IDs with no matching service are ignored, and the result follows name order, not the
        // order of ids.
        return services.filter {
            ids.contains(it.id)
        }.sortedAlphaBy {
            it.name
        }
    }
}
