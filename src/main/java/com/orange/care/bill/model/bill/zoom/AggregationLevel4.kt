/*
 * Serializable bill grouping that holds level-five entries, an optional subtitle read from the
 * JSON key "subTitle", and an explanation link.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AggregationLevel4(
    val aggregationLevel5: ArrayList<AggregationLevel5>?,
    @SerialName(value = "subTitle") val subtitle: String? = null,
    val explanationLink: BillLink? = null
) : java.io.Serializable
