/*
 * Data class equality lets each purpose and type pair key PurposeRestrictionVector's map.
 */
package com.usercentrics.tcf.core.model

data class PurposeRestriction(val purposeId: Int, val restrictionType: RestrictionType)
