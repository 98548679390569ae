/*
 * Optional title with bill items; absent fields decode to null and an empty list.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class BillsInformation(val title: String? = null, val items: List<BillItem> = mutableListOf()) : java.io.Serializable
