/*
 * One purpose choice; a null value leaves that model bit unchanged.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFUserDecisionOnPurpose(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
