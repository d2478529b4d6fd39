/*
 * Declares a compile-time string constant that names the consent status event.
 */
package com.usercentrics.sdk.models.eventDispatcher

const val CONSENT_STATUS_EVENT = "uc_consent_status"
