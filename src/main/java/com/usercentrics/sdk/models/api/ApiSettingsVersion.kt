package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * A part of the settings version ("major.minor.patch"); a change in a listed part shows the first
 * layer again.
 */
@Serializable(with = SettingsVersionSerializer::class)
enum class ApiSettingsVersion {
    /**
     * For example, listing MINOR shows the first layer again when 2.1.0 becomes 2.2.0.
     */
    MAJOR,
    MINOR,
    PATCH
}
