package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

/**
 * Two annotations: kotlinx handles JSON, java.io.Serializable handles Java serialization.
 * isCancellationDone and cancellationNotDoneReason lack defaults, so constructors must pass them.
 */
@Serializable2
data class O2CancellationConfirm(
    val code: String? = null,
    val optionName: String? = null,
    val isCancellationDone: Boolean?,
    val cancellationNotDoneReason: O2NotEligibleReason?,
    val cancellationDate: String? = null,
    val notificationStatus: String? = null,
    val notificationEmail: String? = null,
    val isRecoveryAccount: Boolean? = null,
    /** The server's confirmation text; the screen falls back to its own when blank. */
    val confirmationMessage: String? = null
) : Serializable
