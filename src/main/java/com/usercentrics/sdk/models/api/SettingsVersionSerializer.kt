package com.usercentrics.sdk.models.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

@Serializer(forClass = ApiSettingsVersion::class)
internal object SettingsVersionSerializer : KSerializer<ApiSettingsVersion> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SettingsVersion", PrimitiveKind.STRING)

    /**
     * Matching is case-insensitive against the enum constant names, upper-cased without
     * locale-specific rules; an unknown string makes valueOf throw IllegalArgumentException, which
     * fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): ApiSettingsVersion =
        ApiSettingsVersion.valueOf(decoder.decodeString().uppercase(Locale.ROOT))

    /**
     * Written in upper case so the output round-trips through deserialize.
     */
    override fun serialize(encoder: Encoder, value: ApiSettingsVersion) =
        encoder.encodeString(value.name.uppercase(Locale.getDefault()))
}
