/*
 * Bill history list plus an optional older-bills link; missing fields decode to an empty list or
 * null.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class BillsHistory (val billList: List<BillHistoItem> = mutableListOf(), val oldBillsHref : String? = null) : java.io.Serializable
