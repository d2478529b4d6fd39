package com.usercentrics.sdk.models.settings

/**
 * A service as a card shows it. The switch (by default its consent, null for none) is for the
 * lists of services in a category card; a card of one service carries its switch itself.
 */
class UCServiceDetails(
    val service: UCService,
    val switchSettings: UCSwitchSettingsUI? = UCSwitchSettingsUI(service)
) {
    /**
     * Equals service.id, so it matches the id of any card for this service.
     */
    val id: String = ServicesIdStrategy.id(service)
}
