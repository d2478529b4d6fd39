/*
 * Holds a publisher's consents, legitimate interests, custom purposes and restrictions for a
 * TCData response.
 */
package com.usercentrics.tcf.cmpApi.response

internal data class PublisherData(
        var consents: BooleanVectorOrString,
        var legitimateInterests: BooleanVectorOrString,
        var customPurpose: ConsentData,
        var restrictions: Restrictions
)
