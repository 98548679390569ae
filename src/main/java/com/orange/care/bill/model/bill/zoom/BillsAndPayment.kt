/*
 * Models a bill-and-payment summary that kotlinx.serialization decodes from JSON: the last bill,
 * current and old history, payment details, payment promise, links, commercial push and proof of
 * residence. Every constructor field has a default, so a payload with keys left out still decodes.
 * The three old-bill var fields can be set after decoding.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.PaymentInfos
import com.orange.care.bill.model.PushLink
import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import java.io.Serializable

/**
 * The property oldHistory reads the JSON key oldBillsHistory, and the three var fields without
 * SerialName use their own names as keys.
 */
@kotlinx.serialization.Serializable
data class BillsAndPayment constructor(
    @SerialName("lastBill")
    val lastBill: BillHistoItem? = null,
    @SerialName("billsHistory")
    val billsHistory: BillsHistory? = null,
    @SerialName("oldBillsHistory")
    val oldHistory: BillsHistory? = null,
    @SerialName("payment")
    val payment: PaymentInfos? = null,
    @SerialName("paymentPromise")
    val paymentPromise: BillsPaymentPromise? = null,
    @SerialName("navigationLinks")
    val navigationLinks: List<NavigationLink> = ArrayList(),
    @SerialName("pushLinks")
    val pushLinks: List<PushLink> = ArrayList(),
    @SerialName("isSuspended")
    val isSuspended: Boolean? = false,
    var oldBills: OldBillsResponse? = null,
    var oldBillError: Boolean = false,
    var oldBillEmpty: Boolean = false,
    @SerialName("commercialPush")
    val commercialPush: CommercialPush? = null,
    @SerialName("proofOfResidence")
    val proofOfResidence: BillProofOfResidence? = null
): AbstractError(), Serializable {
    // Serialized, but not part of equals/hashCode/toString/copy
    var paymentIncident: Boolean = false

    /**
     * Returns true for every instance, whatever its error flags hold.
     */
    override fun isValidForCache() = true
}
