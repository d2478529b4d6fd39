/*
 * Wraps a list of ConsentsBufferEntry items in one serializable object.
 */
package com.usercentrics.sdk.models.deviceStorage

import kotlinx.serialization.Serializable

@Serializable
internal data class ConsentsBuffer(val entries: List<ConsentsBufferEntry>)
