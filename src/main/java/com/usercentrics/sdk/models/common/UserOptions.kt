package com.usercentrics.sdk.models.common

/**
 * How the SDK is set up: a controller id to restore, the settings language and version to load,
 * whether the predefined UI is used, and the hosts of its requests.
 */
data class UserOptions(
    var controllerId: String? = null,
    var defaultLanguage: String? = null,
    var version: String? = null,
    var predefinedUI: Boolean? = null,
    var networkMode: NetworkMode = NetworkMode.WORLD
)
