/*
 * Pairs an id with the switch UI settings of one service.
 */
package com.usercentrics.sdk.models.settings

data class UCDependantSwitchSettings(
        val id: String,
        val switchSettings: UCSwitchSettingsUI
){
    /**
     * Builds both fields from one service: the id through ServicesIdStrategy and the switch
     * settings through the UCSwitchSettingsUI constructor.
     */
    constructor(service: UCService) : this(
            id = ServicesIdStrategy.id(service),
            switchSettings = UCSwitchSettingsUI(service)
    )
}
