/*
 * Bundles an optional context, view data, UI settings and handlers, and maps the view data to a
 * TCF decision layer.
 */
package com.usercentrics.sdk.ui

import android.content.Context
import com.usercentrics.sdk.UCConsentHandlers
import com.usercentrics.sdk.UCViewData
import com.usercentrics.sdk.UCViewHandlers
import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER

internal data class UCUIHolder(
    val context: Context?,
    val data: UCViewData,
    val predefinedUISettings: PredefinedUISettings,
    val consentHandlers: UCConsentHandlers,
    val viewHandlers: UCViewHandlers,
) {

    /**
     * Returns null for any non-TCF variant; for TCF, SECOND_LAYER when the settings report the
     * second layer showing, otherwise FIRST_LAYER.
     */
    fun decisionLayer(): TCF_DECISION_UI_LAYER? {
        if (data.uiVariant != UIVariant.TCF) return null
        return if (data.settings.isShowingSecondLayer()) {
            TCF_DECISION_UI_LAYER.SECOND_LAYER
        } else {
            TCF_DECISION_UI_LAYER.FIRST_LAYER
        }
    }
}
