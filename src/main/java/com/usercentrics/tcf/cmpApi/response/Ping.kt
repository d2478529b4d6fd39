/*
 * Snapshots CMP state at construction: status, display status and API version are read from
 * CmpApiModel, and gvlVersion stays 0 unless the model has a vendor list version.
 */
package com.usercentrics.tcf.cmpApi.response

import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.CmpStatus
import com.usercentrics.tcf.cmpApi.DisplayStatus
import com.usercentrics.tcf.core.StringOrNumber

internal class Ping : Response() {
    var cmpLoaded: Boolean = true
    var cmpStatus: CmpStatus = CmpApiModel.cmpStatus
    var displayStatus: DisplayStatus = CmpApiModel.displayStatus
    var apiVersion: String = CmpApiModel.apiVersion.toString()
    var gvlVersion: Int = 0

    init {
        if (CmpApiModel.tcModel != null && CmpApiModel.tcModel?.vendorListVersion != null) {
            val version = CmpApiModel.tcModel!!.vendorListVersion
            // A numeric version is used as it is, and a string version is parsed, so "52" gives 52
            // and a non-numeric string throws NumberFormatException.
            gvlVersion += if (version is StringOrNumber.Int) {
                version.value
            } else {
                (version as StringOrNumber.String).value.toInt()
            }
        }
    }
}
