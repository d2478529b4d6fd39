/*
 * Builds a TCF data response by reading the shared CmpApiModel state at construction. The init
 * block takes the stored TCModel and turns each of its vectors into string-keyed boolean maps
 * through createVectorField. It turns the publisher restrictions into a purpose-to-vendor map
 * through createRestrictions. An optional vendor id list limits only the vendor-keyed fields,
 * while purpose, special feature and publisher fields hold every entry of their vectors.
 */
package com.usercentrics.tcf.cmpApi.response

import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.CmpStatus
import com.usercentrics.tcf.cmpApi.EventStatus
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.model.Vector

/**
 * When list is non-null, the vendor consent, vendor legitimate interest and out-of-band fields
 * contain exactly those ids.
 */
internal open class TCData(
        list: List<Int>?,
        var listenerId: Int? = null
) : Response() {

    var eventStatus: EventStatus? = CmpApiModel.eventStatus
    var cmpStatus: CmpStatus = CmpApiModel.cmpStatus
    lateinit var tcString: String
    var isServiceSpecific: Boolean = false
    var useNonStandardStacks: Boolean = false
    var purposeOneTreatment: Boolean = false
    lateinit var publisherCC: String
    var outOfBand: OutOfBand? = null
    // The following are only initialized when GDPR applies
    lateinit var purpose: ConsentData
    lateinit var vendor: ConsentData
    lateinit var specialFeatureOptins: BooleanVectorOrString
    lateinit var publisher: PublisherData

    init {
        // gdprApplies must be non-null or construction throws; when it is false, tcString,
        // publisherCC and the other lateinit fields stay unset and reading them throws.
        if (CmpApiModel.gdprApplies!!) {
            // A TCModel must be stored whenever GDPR applies, or the cast fails.
            val model = CmpApiModel.tcModel as TCModel
            tcString = CmpApiModel.tcString ?: ""
            isServiceSpecific = model.isServiceSpecific
            useNonStandardStacks = model.useNonStandardStacks
            purposeOneTreatment = model.purposeOneTreatment
            publisherCC = model.publisherCountryCode
            outOfBand = OutOfBand(
                    allowedVendors = createVectorField(model.vendorsAllowed, list),
                    disclosedVendors = createVectorField(model.vendorsDisclosed, list)
            )
            purpose = ConsentData(
                    consents = createVectorField(model.purposeConsents),
                    legitimateInterests = createVectorField(model.purposeLegitimateInterests)
            )
            vendor = ConsentData(
                    consents = createVectorField(model.vendorConsents, list),
                    legitimateInterests = createVectorField(model.vendorLegitimateInterests, list),
            )
            specialFeatureOptins = createVectorField(model.specialFeatureOptins)
            publisher = PublisherData(
                    consents = createVectorField(model.publisherConsents),
                    legitimateInterests = createVectorField(model.publisherLegitimateInterests),
                    customPurpose = ConsentData(
                            consents = createVectorField(model.publisherCustomConsents),
                            legitimateInterests = createVectorField(model.publisherCustomLegitimateInterests)
                    ),
                    restrictions = createRestrictions(model.publisherRestrictions)
            )
        }
    }

    /**
     * With a list, each listed id maps to whether the vector has it: list [3, 7] with a vector
     * holding only 3 gives {"3": true, "7": false}. Without a list, every pair the vector yields
     * is copied unchanged.
     */
    private fun createVectorField(vector: Vector, list: List<Int>? = null): BooleanVectorOrString {
        val map = mutableMapOf<String, Boolean>()
        list?.let {
            list.forEach { id ->
                map[id.toString()] = vector.has(id)
            }
        } ?: vector.forEach {
            map[it.first.toString()] = it.second
        }
        return BooleanVectorOrString.MapStringBool(map)
    }

    /**
     * Groups restrictions first by purpose, then by vendor, so vendor 5 restricted on purpose 2
     * lands at map["2"]["5"]; with no restrictions the result is an empty MapOfMap.
     */
    private fun createRestrictions(vector: PurposeRestrictionVector): Restrictions {
        val map = mutableMapOf<String, MutableMap<String, RestrictionType>>()
        if (vector.numRestrictions > 0) {
            (1..vector.maxVendorId).forEach {
                val vendorId = it.toString()
                val restrictions = vector.getRestrictions(it)
                for (restriction in restrictions) {
                    val purposeId = restriction.purposeId.toString()
                    val item = map[purposeId]?.toMutableMap() ?: mutableMapOf()
                    item[vendorId] = restriction.restrictionType
                    map[purposeId] = item
                }
            }
        }
        return Restrictions.MapOfMap(map)
    }
}
