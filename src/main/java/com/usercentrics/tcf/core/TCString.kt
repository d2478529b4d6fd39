package com.usercentrics.tcf.core

import com.usercentrics.tcf.core.encoder.Base64Url
import com.usercentrics.tcf.core.encoder.BitLength
import com.usercentrics.tcf.core.encoder.BitReader
import com.usercentrics.tcf.core.encoder.EncodingOptions
import com.usercentrics.tcf.core.encoder.SegmentEncoder
import com.usercentrics.tcf.core.encoder.field.IntEncoder
import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.errors.EncodingError
import com.usercentrics.tcf.core.model.Segment

/**
 * TC strings of version 2: base64url segments joined by ".", the core segment first.
 */
object TCString {
    private const val VERSION = 2

    /**
     * Encodes the core segment and then options.segments, or by default the disclosed and allowed
     * vendors of a global (not service-specific) model when they hold ids, and the publisher TC
     * when it holds anything. A model without dates gets them from TCModel.updated() first.
     */
    fun encode(tcModel: TCModel, options: EncodingOptions? = null): String {
        if (tcModel.version != VERSION) throw EncodingError("unsupported TC string version ${tcModel.version}")
        // Existing dates are kept; the dates are set only when one is missing.
        if (tcModel.created == null || tcModel.lastUpdated == null) tcModel.updated()
        val global = !tcModel.isServiceSpecific
        // An empty segment list counts as none given, so the default segments are used.
        val segments = options?.segments?.ifEmpty { null } ?: listOfNotNull(
            Segment.VENDORS_DISCLOSED.takeIf { global && tcModel.vendorsDisclosed.maxId > 0 },
            Segment.VENDORS_ALLOWED.takeIf { global && tcModel.vendorsAllowed.maxId > 0 },
            Segment.PUBLISHER_TC.takeIf {
                tcModel.publisherConsents.maxId > 0 || tcModel.publisherLegitimateInterests.maxId > 0 || tcModel.numCustomPurposes > 0
            }
        )
        // distinct keeps the core segment once and first, even when the options list it too.
        return (listOf(Segment.CORE) + segments).distinct().joinToString(".") { SegmentEncoder.encode(tcModel, it) }
    }

    /**
     * Decodes into the given model, or a new one; a string that is not a version 2 TC string ends
     * in DecodingError.
     */
    fun decode(encodedString: String, tcModel: TCModel? = null): TCModel {
        // Later segments decode into the same model that the core segment filled.
        val model = tcModel ?: TCModel()
        encodedString.split(".").forEachIndexed { index, encodedSegment ->
            val bits = Base64Url.decode(encodedSegment)
            val reader = BitReader(bits)
            // The first segment starts with the version, and every later one starts with its type.
            val segment = if (index == 0) {
                val version = IntEncoder.decode(reader.read(BitLength.version), BitLength.version)
                if (version != VERSION) throw DecodingError("unsupported TC string version $version")
                Segment.CORE
            } else {
                val type = IntEncoder.decode(reader.read(BitLength.segmentType), BitLength.segmentType)
                // A later segment that claims the core type is refused.
                Segment.values().firstOrNull { it.type == type && it != Segment.CORE }
                    ?: throw DecodingError("invalid segment type $type")
            }
            SegmentEncoder.decode(bits, model, segment)
        }
        return model
    }
}
