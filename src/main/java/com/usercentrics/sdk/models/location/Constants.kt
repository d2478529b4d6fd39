package com.usercentrics.sdk.models.location

/**
 * Location constants; EU_COUNTRIES holds 27 codes, one per member state.
 */
internal object Constants {
    /**
     * ISO 3166-1 alpha-2 codes of the EU member states.
     */
    val EU_COUNTRIES = listOf(
        "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU",
        "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"
    )
}
