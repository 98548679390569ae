/*
 * Wraps a nullable list of past bills, left null when the input omits it.
 */
package com.orange.care.bill.model

import kotlinx.serialization.Serializable

@Serializable
data class OldBillsResponse(val oldBills: List<OldBill>? = null) : java.io.Serializable
