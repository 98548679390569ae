/*
 * Leaf entry of the zoom tree; every field is nullable and defaults to null when absent.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class AggregationLevel5(
    val invoiced: String? = null,
    val amount: Int? = null,
    val amountDetail: String? = null
) : java.io.Serializable
