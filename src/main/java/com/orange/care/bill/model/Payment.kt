/*
 * Decodes a payment section: display texts, a button item, a list of labelled items and an
 * optional regularisation block. Every field defaults to null, so missing JSON keys decode without
 * error.
 */
package com.orange.care.bill.model

import com.orange.care.bill.model.bill.zoom.BillItem
import com.orange.care.bill.model.bill.zoom.BillRegularisation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The regularisation property maps to the JSON key "regularization". The class also implements
 * java.io.Serializable for Java object serialization.
 */
@Serializable
data class Payment(
    val title: String? = null,
    val paymentDateAmountLabel: String? = null,
    val payTitle: String? = null,
    val payLabel: String? = null,
    val button: BillItem? = null,
    val labelListItems: List<PaymentItemLabel>? = null,
    @SerialName("regularization") val regularisation: BillRegularisation? = null
) : java.io.Serializable
