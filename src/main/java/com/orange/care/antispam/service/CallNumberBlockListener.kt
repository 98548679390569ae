package com.orange.care.antispam.service

import android.telecom.Call
import app.lookup.NormalizedPhoneNumber
import com.orange.phone.database.BlockedHelper

/**
 * Answers a call screened from the local lookup (callscreening.CallScreeningHandler) once the spam
 * check has decided: a number the check has put on the blocked list is rejected as a blocked-list
 * number (reason 2), any other call goes through.
 */
class CallNumberBlockListener(
    private val number: String,
    private val screeningService: CallScreeningHandler,
    private val callDetails: Call.Details,
    private val normalized: NormalizedPhoneNumber,
) : NumberBlocker.BlockCallback {
    override fun onResult(blocked: Boolean, cause: BlockedHelper.BlockedCause?) {
        if (blocked) {
            screeningService.rejectCall(callDetails, number, normalized, 2)
        } else {
            screeningService.passThroughCall(callDetails, number)
        }
    }
}
