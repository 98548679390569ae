/*
 * Groups three optional help sections of a bill, on understanding it, recovery times and undue
 * payment risks, each null when missing.
 */
package com.orange.care.bill.model.bill.zoom

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BillSupport(
    val understandBill: BillSupportItem? = null,
    val recoveryTimes: BillSupportItem? = null,
    val unduePaymentRisks: BillSupportItem? = null
): java.io.Serializable
