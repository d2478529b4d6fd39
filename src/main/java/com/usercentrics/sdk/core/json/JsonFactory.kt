/*
 * Creates a JSON parser that skips unknown keys and uses property defaults for nulls or unknown
 * enum values on non-nullable fields. It also rejects NaN and Infinity.
 */
package com.usercentrics.sdk.core.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

internal class JsonFactory {
    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        fun create(): Json {
            return Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
                allowSpecialFloatingPointValues = false
            }
        }
    }
}
