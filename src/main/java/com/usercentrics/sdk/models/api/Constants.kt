/*
 * Holds compile-time constants for the API models: a default timeout, a fallback version string,
 * and endpoint strings.
 */
package com.usercentrics.sdk.models.api

object Constants {
    /**
     * Read as milliseconds, this is ten seconds.
     */
    const val DEFAULT_TIMEOUT_MILLIS = 10_000L

    const val FALLBACK_VERSION: String = "latest"

    /**
     * Every endpoint except CONSENTS has an _EU variant declared beside it.
     */
    const val CDN = "https://api.usercentrics.eu"
    const val CDN_EU = "https://config.eu.usercentrics.eu"
    const val CONSENTS = "https://consents.usercentrics.eu"
    /**
     * LOCATION and SAVE_CONSENTS share one host and differ only in the part after the hash, as do
     * their _EU variants.
     */
    const val LOCATION = "https://graphql.usercentrics.eu/graphql#location"
    const val LOCATION_EU: String = "https://api.eu.usercentrics.eu/graphql#location"
    const val BILLING = "https://app.usercentrics.eu/session/1px.png"
    const val BILLING_EU = "https://app.eu.usercentrics.eu/session/1px.png"
    const val AGGREGATOR_CDN = "https://aggregator.service.usercentrics.eu"
    const val AGGREGATOR_CDN_EU = "https://aggregator.eu.usercentrics.eu"
    const val SAVE_CONSENTS = "https://graphql.usercentrics.eu/graphql#saveConsents"
    const val SAVE_CONSENTS_EU = "https://api.eu.usercentrics.eu/graphql#saveConsents"
}
