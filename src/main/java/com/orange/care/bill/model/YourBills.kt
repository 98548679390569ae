/*
 * Groups bill information with two optional bill titles, each of which is null when missing from
 * the JSON.
 */
package com.orange.care.bill.model

import com.orange.care.bill.model.bill.zoom.BillTitle
import com.orange.care.bill.model.bill.zoom.BillsInformation
import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, the JSON keys match the Kotlin property names.
 */
@Serializable
data class YourBills(val billsInformation: BillsInformation? = null,
                     val pushElectronicBill: BillTitle? = null,
                     val pushAster: BillTitle? = null) : java.io.Serializable
