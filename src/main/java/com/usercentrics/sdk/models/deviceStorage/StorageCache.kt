/*
 * Wraps a string-keyed map of CacheEntry values so it serializes as one object.
 */
package com.usercentrics.sdk.models.deviceStorage

import kotlinx.serialization.Serializable

@Serializable
internal data class StorageCache(val map: Map<String, CacheEntry>)
