/*
 * Holds two nullable promise flags and a payment date kept as unparsed text, all defaulting to
 * null.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class BillsPromise(val eligibility: Boolean? = null, val effective: Boolean? = null,
                        val paymentDate: String? = null) : java.io.Serializable
