package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UCResultCallback

/**
 * Callbacks for closing the view and switching language; the new view data arrives through the
 * result callback.
 */
class UCViewHandlers(
    /** Handler called when UI closes/dismisses the view. */
    val dismissView: () -> Unit,

    /** Handler called when UI changes the language. */
    val updateLanguage: (
        String,
        UCResultCallback<UCViewData>,
    ) -> Unit,
)
