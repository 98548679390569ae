/*
 * Holds a bill's payment state: status, unpaid amount, past payments and options, all
 * serializable.
 */
package com.orange.care.bill.model

import com.orange.care.bill.model.bill.zoom.BillSupport
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Only paymentStatus has no default, and it is read and written under the key status.
 */
@Serializable
data class PaymentInfos (
    val caseNumber: String? = null,
    val unpaidAmount: Int? = null,
    @SerialName("status")
    val paymentStatus: PaymentStatus?,
    val history: ArrayList<PaymentHistory>? = null,
    val options: ArrayList<PaymentOption>? = null,
    val support: BillSupport? = null
) : JavaSerializable {
    /**
     * String case codes, the same type as caseNumber.
     */
    companion object {
        const val CASE_01 = "01"
        const val CASE_04 = "04"
        const val CASE_11 = "11"
    }
}
