/*
 * Serializable settings record holding controller and settings identifiers, a version string and
 * three optional UI settings blocks. Each block is nullable, so a payload may carry any of them or
 * none.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.ccpa.CCPAUISettings
import com.usercentrics.sdk.models.gdpr.UISettings
import com.usercentrics.sdk.models.tcf.TCFUISettings
import kotlinx.serialization.Serializable

@Serializable
data class UCSettings(
    val controllerId: String,
    val id: String,
    val ui: UISettings?,
    val ccpaui: CCPAUISettings?,
    val tcfui: TCFUISettings?,
    val version: String
)
