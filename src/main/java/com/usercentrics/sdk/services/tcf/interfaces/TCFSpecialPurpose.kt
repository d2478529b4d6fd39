/*
 * A GVL special purpose as TCFData lists it, with display texts.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFSpecialPurpose(val id: Int, val name: String, val description: String, val descriptionLegal: String)
