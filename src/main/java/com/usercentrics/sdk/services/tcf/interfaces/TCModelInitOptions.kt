/*
 * Carries a CMP id, CMP version and optional TC string as mutable init values.
 */
package com.usercentrics.sdk.services.tcf.interfaces

internal data class TCModelInitOptions(
    var cmpId: Int,
    var cmpVersion: Int,
    var tcString: String?,
)
