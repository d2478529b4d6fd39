/*
 * Pairs a service name with its consent status, which may be null.
 */
package com.usercentrics.sdk.services.events

data class UCConsentStatusObject(
    val name: String,
    val status: Boolean?
)
