/*
 * Base response that copies the CMP id, version, GDPR flag and policy version from CmpApiModel
 * when each instance is created.
 */
package com.usercentrics.tcf.cmpApi.response

import com.usercentrics.tcf.cmpApi.CmpApiModel

open class Response {
    open val cmpId: Int? = CmpApiModel.cmpId
    open val cmpVersion: Int? = CmpApiModel.cmpVersion
    open val gdprApplies: Boolean? = CmpApiModel.gdprApplies
    open val tcfPolicyVersion: Int = CmpApiModel.tcfPolicyVersion
}
