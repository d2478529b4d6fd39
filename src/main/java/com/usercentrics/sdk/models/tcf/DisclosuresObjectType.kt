/*
 * Lists three disclosure object kinds, each carrying a lowercase type string.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable(with = DisclosuresObjectTypeSerializer::class)
enum class DisclosuresObjectType(val type: String) {
    COOKIE("cookie"),
    WEB("web"),
    APP("app")
}
