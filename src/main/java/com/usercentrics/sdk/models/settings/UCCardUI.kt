package com.usercentrics.sdk.models.settings

/**
 * One card of a tab: a title, an optional short description, the switch for its consent with
 * the switches that depend on it, and what it shows when expanded.
 */
class UCCardUI(
    val id: String,
    val title: String,
    val shortDescription: String?,
    val mainSwitchSettings: UCSwitchSettingsUI?,
    val content: UCCardContent?,
    val dependantSwitchSettings: List<UCDependantSwitchSettings>? = null,
) {
    /** A category's card, titled with its label unless a title is given. */
    constructor(
        data: UCCategory,
        content: UCCardContent?,
        title: String? = null,
        description: String? = null,
        ui: UCSwitchSettingsUI? = null
    ) : this(ServicesIdStrategy.id(data), title ?: data.label, description, ui, content)

    /** A service's card, titled with its name unless a title is given. */
    constructor(
        data: UCService,
        content: UCCardContent?,
        title: String? = null,
        description: String? = null,
        ui: UCSwitchSettingsUI? = null
    ) : this(ServicesIdStrategy.id(data), title ?: data.name, description, ui, content)
}
