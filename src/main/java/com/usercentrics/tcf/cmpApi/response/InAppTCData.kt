/*
 * Builds the in-app form of TC data: TCData for the given vendor ids with out-of-band data
 * cleared, plus helpers that flatten vectors and purpose restrictions into strings.
 */
package com.usercentrics.tcf.cmpApi.response

import com.usercentrics.tcf.core.model.PurposeRestriction
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.Vector

internal class InAppTCData(vendorIds: List<Int>?) :
    TCData(vendorIds) {

    init {
        outOfBand = null
    }

    /**
     * Writes one character per vector entry in iteration order, 1 for true and 0 for false, so
     * true, false, true gives "101".
     */
    private fun createVectorField(vector: Vector): String {
        var string = ""

        for (pair in vector) {
            string += if (pair.second) "1" else "0"
        }

        return string
    }

    /**
     * Each restricted purpose gets maxVendorId underscores, and position vendorId minus one holds
     * that vendor's restriction type as text. With maxVendorId 3 and vendor 2 restricted, "___"
     * becomes "_t_". With no restrictions, the map is empty.
     */
    private fun createRestrictions(vector: PurposeRestrictionVector): Restrictions {
        var map = mutableMapOf<String, String>()

        if (vector.numRestrictions > 0) {
            val maxVendorId = vector.maxVendorId

            for (restriction in vector.getRestrictions()) {
                map[restriction.purposeId.toString()] = "_".repeat(maxVendorId)
            }

            var vendorId = 0
            while (vendorId < maxVendorId) {
                ++vendorId
                val restrictions = vector.getRestrictions(vendorId)

                for (restriction in restrictions) {
                    map[restriction.purposeId.toString()] =
                        map[restriction.purposeId.toString()]?.substring(0, vendorId - 1) +
                        restriction.restrictionType.toString() +
                        map[restriction.purposeId.toString()]?.substring(vendorId)
                }
            }
        }

        return Restrictions.MapOfString(
            value = map
        )
    }
}
