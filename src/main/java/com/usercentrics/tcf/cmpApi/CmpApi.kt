/*
 * Validates the CMP id and version, stores them in the shared CmpApiModel and owns a CallResponder
 * for incoming commands. Each update sets the CMP, display and event status, builds the TC model
 * from the consent string and records its policy version. After disable, any later update throws.
 */
package com.usercentrics.tcf.cmpApi

import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.core.StringOrNumber
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.TCString
import com.usercentrics.tcf.core.log.TCFLogger

class CmpApi(
    cmpId: Int,
    cmpVersion: Int,
    private var isServiceSpecific: Boolean = false,
    commands: CustomCommands?,
    tcfHttpClient: TCFHttpClient,
    logger: TCFLogger
) {
    private var numUpdates = 0
    private val callResponder: CallResponder

    init {
        // cmpId must be at least 2 and cmpVersion at least 0; lower values throw before any shared
        // state is written.
        throwIfInvalidInt(cmpId, "cmpId", 2)
        throwIfInvalidInt(cmpVersion, "cmpVersion", 0)
        CmpApiModel.cmpId = cmpId
        CmpApiModel.cmpVersion = cmpVersion
        callResponder = CallResponder(
            customCommands = commands,
            tcfHttpClient = tcfHttpClient,
            logger = logger
        )
    }

    private fun throwIfInvalidInt(value: Int, name: String, minimum: Int) {
        if (value < minimum) {
            throw Throwable("Invalid $name: $value")
        }
    }

    @Throws(Throwable::class)
    fun update(tcString: String?, uiVisible: Boolean = false) {
        if (CmpApiModel.disabled) {
            throw Throwable("CmpApi Disabled")
        }

        CmpApiModel.cmpStatus = CmpStatus.LOADED
        // Status depends first on UI visibility, then on the model left by the previous update: no
        // model yet gives TC_LOADED, and an existing model gives USER_ACTION_COMPLETE.
        when {
            uiVisible -> {
                CmpApiModel.displayStatus = DisplayStatus.VISIBLE
                CmpApiModel.eventStatus = EventStatus.CMP_UI_SHOWN
            }
            CmpApiModel.tcModel == null -> {
                CmpApiModel.displayStatus = DisplayStatus.DISABLED
                CmpApiModel.eventStatus = EventStatus.TC_LOADED
            }
            else -> {
                CmpApiModel.displayStatus = DisplayStatus.HIDDEN
                CmpApiModel.eventStatus = EventStatus.USER_ACTION_COMPLETE
            }
        }
        // A null string means GDPR does not apply and clears the model. An empty string creates a
        // fresh model stamped with this CMP's id and version, and any other string is decoded.
        CmpApiModel.gdprApplies = tcString != null
        if (!CmpApiModel.gdprApplies!!) {
            CmpApiModel.tcModel = null
        } else {
            if (tcString == "") {
                CmpApiModel.tcModel = TCModel(null)
                CmpApiModel.cmpId?.let {
                    CmpApiModel.tcModel!!.cmpId = StringOrNumber.Int(it)
                }
                CmpApiModel.cmpVersion?.let {
                    CmpApiModel.tcModel!!.cmpVersion = StringOrNumber.Int(it)
                }
            } else {
                CmpApiModel.tcModel = TCString.decode(tcString!!, null)
            }
            CmpApiModel.tcModel!!.setIsServiceSpecific(isServiceSpecific)
            CmpApiModel.tcString = tcString

            // A string policy version is parsed with toInt, which throws NumberFormatException on
            // non-numeric text.
            CmpApiModel.tcModel!!.policyVersion.let {
                if (it is StringOrNumber.Int) {
                    CmpApiModel.tcfPolicyVersion = it.value
                }

                if (it is StringOrNumber.String) {
                    CmpApiModel.tcfPolicyVersion = it.value.toInt()
                }
            }
        }

        // Queued calls are replayed only on the first update. If that update leaves no model, they
        // are queued again and later updates do not replay them.
        if (numUpdates == 0) {
            callResponder.purgeQueuedCalls()
        }
        numUpdates++
    }

    fun disable() {
        CmpApiModel.disabled = true
        CmpApiModel.cmpStatus = CmpStatus.ERROR
    }
}
