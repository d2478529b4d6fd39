/*
 * Restriction payload: either a nested map of restriction types or a flat string map.
 */
package com.usercentrics.tcf.cmpApi.response

import com.usercentrics.tcf.core.model.RestrictionType

sealed class Restrictions {
    class MapOfMap(val value: Map<String, Map<String, RestrictionType>>) : Restrictions()
    class MapOfString(val value: Map<String, String>) : Restrictions()
}
