package com.usercentrics.sdk.models.common

/**
 * Which hosts the SDK talks to: the worldwide ones or those in the EU.
 */
enum class NetworkMode {
    WORLD,
    /**
     * EU also moves consent saving and the CDN and aggregator requests to EU hosts.
     */
    EU
}
