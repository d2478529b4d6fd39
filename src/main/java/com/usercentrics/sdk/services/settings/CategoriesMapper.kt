/*
 * Builds the SDK's category list from API settings and services. A synthetic category with the
 * CATEGORY_NONE slug is appended after the configured ones, and mapServices fills each category's
 * services. processCategories then narrows that full list for display in three fixed steps. It
 * first drops the synthetic category, then hides hidden services inside visible categories, and
 * finally removes categories left without services.
 */
package com.usercentrics.sdk.services.settings

import com.usercentrics.sdk.core.api.translations.models.TranslationsDto
import com.usercentrics.sdk.models.api.ApiAggregatorService
import com.usercentrics.sdk.models.api.ApiCategory
import com.usercentrics.sdk.models.api.ApiSettings
import com.usercentrics.sdk.models.settings.Constants
import com.usercentrics.sdk.models.settings.UCCategory

import java.security.NoSuchAlgorithmException

import kotlin.jvm.Throws

internal class CategoriesMapper {
    @Throws(NoSuchAlgorithmException::class)
    fun mapCategories(
        apiSettings: ApiSettings,
        apiServices: List<ApiAggregatorService>,
        translations: TranslationsDto
    ): List<UCCategory> {
        // A synthetic category that only exists to collect services through mapServices; it is
        // added last in the returned list.
        val noneApiCategory = ApiCategory(Constants.CATEGORY_NONE, "", false, true, "")

        val noneUCCategory = UCCategory(
            categoryDescription = noneApiCategory.description,
            isEssential = noneApiCategory.isEssential,
            isHidden = noneApiCategory.isHidden,
            label = noneApiCategory.label,
            services = mapServices(apiSettings, apiServices, translations, noneApiCategory),
            slug = Constants.CATEGORY_NONE
        )

        // Keeps the settings' category order, and the synthetic category is appended after them.
        val otherUCCategories = apiSettings.categories.map { apiCategory ->
            return@map UCCategory(
                categoryDescription = apiCategory.description,
                isEssential = apiCategory.isEssential,
                isHidden = apiCategory.isHidden,
                label = apiCategory.label,
                services = mapServices(
                    apiSettings = apiSettings,
                    apiServices = apiServices,
                    translations = translations,
                    apiCategory = apiCategory
                ),
                slug = apiCategory.categorySlug
            )
        }

        val allCategories = mutableListOf<UCCategory>()
        allCategories.addAll(otherUCCategories)
        allCategories.add(noneUCCategory)

        return allCategories
    }

    fun processCategories(categories: List<UCCategory>): List<UCCategory> {
        // The steps run from the inside out: remove the none category, filter services, then drop
        // empties. A visible category whose services are all hidden therefore disappears. For
        // example, a category with one hidden service ends up with zero services and is removed.
        return removeEmptyCategories(filterCategoriesServices(removeNoneCategory(categories)))
    }

    private fun filterCategoriesServices(
        categories: List<UCCategory>
    ): List<UCCategory> {
        // Changes the services of the UCCategory objects in place, so the caller's objects see the
        // filtered list too. Hidden categories are skipped here, keep all their services, and
        // remain in the returned list.
        categories.filter { category ->
            !category.isHidden
        }.forEach { category ->
            category.services = category.services.filter { service ->
                !service.isHidden
            }
        }
        // Returns the input list itself, including hidden categories, not the filtered view used
        // above.
        return categories
    }

    private fun removeNoneCategory(categories: List<UCCategory>) =
        categories.filter { it.slug != Constants.CATEGORY_NONE }

    private fun removeEmptyCategories(categories: List<UCCategory>) =
        categories.filter { it.services.isNotEmpty() }
}
