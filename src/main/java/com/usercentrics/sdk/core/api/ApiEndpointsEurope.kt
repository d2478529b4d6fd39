/*
 * Holds a single constant CDN base address for the Europe endpoint group.
 */
package com.usercentrics.sdk.core.api

object ApiEndpointsEurope {
    const val cdn = "https://config.eu.usercentrics.eu"
}
