/*
 * Shared contract letting the GDPR and TCF service type enums expose a string prefix.
 */
package com.usercentrics.sdk.models.settings

interface BaseServiceType {
    val prefix: String
}
