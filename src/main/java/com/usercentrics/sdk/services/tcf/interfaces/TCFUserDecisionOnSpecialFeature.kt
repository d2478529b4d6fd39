/*
 * One special feature opt-in; null keeps the stored bit.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFUserDecisionOnSpecialFeature(val id: Int, val consent: Boolean?)
