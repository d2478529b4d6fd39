/*
 * Converts DisclosuresObjectType to and from a single string by constant name, ignoring case when
 * reading.
 */
package com.usercentrics.sdk.models.tcf

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DisclosuresObjectTypeSerializer: KSerializer<DisclosuresObjectType> {
    /**
     * Declared as a primitive string, so formats encode the enum as plain text rather than an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DisclosuresObjectType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DisclosuresObjectType {
        // Enum constant names are ASCII, so uppercase without locale-specific rules
        var name = decoder.decodeString().uppercase(Locale.ROOT)
        // For example, "Cookie" becomes "COOKIE" and maps to COOKIE, while any other name makes
        // valueOf throw IllegalArgumentException.
        return DisclosuresObjectType.valueOf(name)
    }

    override fun serialize(encoder: Encoder, value: DisclosuresObjectType) {
        encoder.encodeString(value.name.uppercase(Locale.getDefault()))
    }
}
