/*
 * One vendor choice; a null value keeps that stored bit.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFUserDecisionOnVendor(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
