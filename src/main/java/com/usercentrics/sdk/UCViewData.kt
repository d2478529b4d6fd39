/*
 * Carries a controller id, UI variant and optional per-variant settings, exposing only the
 * settings that match the variant.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UIVariant
import com.usercentrics.sdk.models.settings.UCViewSettings

class UCViewData(
    /** Id of view data controller. */
    val controllerId: String,

    /** Ui variant of this view data. */
    val uiVariant: UIVariant,
    private val gdprUI: UCViewSettings? = null,
    private val ccpaUI: UCViewSettings? = null,
    private val tcfUI: UCViewSettings? = null,
) {
    /**
     * Throws NullPointerException if the current variant's settings were not given, for example
     * CCPA with ccpaUI null.
     */
    val settings: UCViewSettings
        get() = when (uiVariant) {
            UIVariant.DEFAULT -> gdprUI!!
            UIVariant.CCPA -> ccpaUI!!
            UIVariant.TCF -> tcfUI!!
        }
}
