package com.orange.care.antispam.service

import android.os.Handler
import android.telecom.Call
import app.lookup.NormalizedPhoneNumber
import com.orange.phone.database.BlockedHelper

/**
 * Answers a screened call once the spam check (CallScreeningHandler.checkSpamAndBlock) has decided,
 * unless the screening timeout (message 123 on [handler]) has already let it through: a number the
 * check has just put on the blocked list is rejected as a blocked-list number (reason 2), any other
 * call goes through.
 */
class CallBlockListener(
    private val handler: Handler,
    private val screeningService: CallScreeningHandler,
    private val callDetails: Call.Details,
    private val number: String,
    private val normalized: NormalizedPhoneNumber,
) : NumberBlocker.BlockCallback {
    override fun onResult(blocked: Boolean, cause: BlockedHelper.BlockedCause?) {
        if (!handler.hasMessages(123)) return
        handler.removeCallbacksAndMessages(null)
        if (blocked) {
            screeningService.rejectCall(callDetails, number, normalized, 2)
        } else {
            screeningService.passThroughCall(callDetails, number)
        }
    }
}
