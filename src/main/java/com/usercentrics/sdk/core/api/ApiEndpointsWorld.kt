/*
 * Holds a single constant CDN base address for the World endpoint group.
 */
package com.usercentrics.sdk.core.api

object ApiEndpointsWorld {
    const val cdn = "https://api.usercentrics.eu"
}
