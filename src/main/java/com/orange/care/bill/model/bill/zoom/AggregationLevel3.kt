/*
 * Serializable record pairing an optional list of AggregationLevel4 entries with an optional
 * BillSupportItem.
 */
package com.orange.care.bill.model.bill.zoom

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AggregationLevel3(
        val aggregationLevel4: ArrayList<AggregationLevel4>?,
        val support: BillSupportItem?) : Serializable
