package com.usercentrics.sdk

import com.usercentrics.sdk.models.settings.UserDecision2
import com.usercentrics.sdk.services.tcf.TCF_DECISION_UI_LAYER

/**
 * Callbacks the UI invokes for consent decisions, each tagged with the UI layer it came from.
 */
class UCConsentHandlers(
    /** Handler called when UI calls accept all services. */
    val acceptAllServices: (
        TCF_DECISION_UI_LAYER,
        Boolean,
    ) -> Unit,

    /** Handler called when UI calls deny all services. */
    val denyAllServices: (
        TCF_DECISION_UI_LAYER,
        Boolean,
    ) -> Unit,

    /** Handler called when UI calls update service. */
    val updateServices: (
        TCF_DECISION_UI_LAYER,
        List<UserDecision2>,
    ) -> Unit,
)
