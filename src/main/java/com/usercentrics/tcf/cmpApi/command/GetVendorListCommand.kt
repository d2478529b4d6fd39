/*
 * Answers a vendor list request with the JSON of a GVL from one of three sources: the list the
 * consent model already holds, a list built from supplied GVLData fields, or a separately loaded
 * list for another requested version.
 */
package com.usercentrics.tcf.cmpApi.command

import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.core.GVL
import com.usercentrics.tcf.core.log.TCFLogger

internal class GetVendorListCommand(
    callback: (arguments: List<Any?>) -> Unit,
    param: Any?,
    listenerId: Int?,
    next: ((List<Any?>) -> Unit)?,
    private val tcfHttpClient: TCFHttpClient,
    private val logger: TCFLogger
) : Command(
    callback, param, listenerId, next
) {

    /**
     * A null param falls back to the model's vendor list version. The first two branches assign
     * gvl before it is used, and the third returns early, so gvl is never read unassigned.
     */
    override fun getResponse(onFinish: (respType: CommandRespType) -> Unit) {
        val tcModel = CmpApiModel.tcModel
        lateinit var gvl: GVL
        val currentVendorListVersion = tcModel?.vendorListVersion
        if (param == null) {
            param = currentVendorListVersion
        }

        if (param == currentVendorListVersion && tcModel?.gvl != null) {
            gvl = tcModel.gvl as GVL
        } else if (param is GVLData) {
            val gvlData = param as GVLData
            gvl = GVL(
                tcfHttpClient,
                logger,
                gvlData.versionOrVendorList,
                gvlData.lastUpdated,
                gvlData.gvlSpecificationVersion,
                gvlData.vendorListVersion,
                gvlData.tcfPolicyVersion,
                gvlData.vendors,
                gvlData.features,
                gvlData.purposes,
                gvlData.specialFeatures,
                gvlData.specialPurposes,
                gvlData.stacks
            )
        } else {
            // Another version is loaded, from the cache or fetched, and answered once it is ready.
            val requested = GVL(tcfHttpClient, logger, param)
            return requested.readyPromise {
                // If the loaded list did not become ready, respond(null) answers instead of
                // onFinish.
                if (requested.getIsReady()) onFinish(CommandRespType.VendorList(requested.json)) else respond(null)
            }
        }

        onFinish(CommandRespType.VendorList(gvl.json))
    }
}
