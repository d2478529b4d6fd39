/*
 * Enumerates fixed storage key strings, each exposed through its text property, so callers reuse
 * identical key names.
 */
package com.usercentrics.sdk.models.deviceStorage

internal enum class StorageKeys(val text: String) {
    CACHE_KEY("uc_cache"),
    CCPA_TIMESTAMP("uc_ccpa_timestamp_millis"),
    CMP_ID("CMP-ID"),
    CONSENTS_BUFFER("uc_consents_buffer"),
    SESSION_TIMESTAMP("uc_session_timestamp"),
    SETTINGS("uc_settings"),
    TCF("uc_tcf")
}
