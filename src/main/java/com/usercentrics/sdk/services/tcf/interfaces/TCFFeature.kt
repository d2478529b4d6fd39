/*
 * A GVL feature as TCFData lists it, with display texts.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFFeature(val id: Int, val name: String, val description: String, val descriptionLegal: String)
