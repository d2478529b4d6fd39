/*
 * Serializable holder pairing two reassignable integer lists, purposes and
 * legitimateInterestPurposes.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFChangedPurposes(var purposes: List<Int>, var legitimateInterestPurposes: List<Int>)
