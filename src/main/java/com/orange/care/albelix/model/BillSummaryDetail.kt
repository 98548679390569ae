/*
 * Carries a bill summary's status, last bill date and amounts, and can be decoded by
 * kotlinx.serialization or stored through Java serialization.
 */
package com.orange.care.albelix.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

/**
 * Every field has a default, so missing JSON keys still decode; unpaidBill starts as false yet may
 * be null.
 */
@KSerializable
data class BillSummaryDetail(val billSummaryStatus: String? = null,
                             val lastBillStatus: String? = null,
                             val lastBillDate: String? = null,
                             val lastBillAmount: Int? = null,
                             val oldBillAmount: String? = null,
                             val unpaidBill: Boolean? = false): Serializable
