/*
 * Decoded translations: a nullable legal-basis string map, null when the key is absent.
 */
package com.usercentrics.sdk.core.api.translations.models

import kotlinx.serialization.Serializable

@Serializable
internal class TranslationsDto {
    val legalBasis: Map<String, String>? = null
}
