/*
 * Serializable bill model for an automatic-payment block, with an optional title, label and
 * contact button that all default to null.
 */
package com.orange.care.bill.model

import com.orange.care.bill.model.bill.zoom.BillItem
import kotlinx.serialization.Serializable

@Serializable
data class AutoPayment(
    val title: String? = null,
    val label: String? = null,
    val contactButton: BillItem? = null,
) : java.io.Serializable
