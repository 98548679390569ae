/*
 * Pairs a contract id, read from the JSON key contractId, with its bill summary; both default to
 * null, so either may be absent.
 */
package com.orange.care.albelix.model

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class BillSummaryItem(
    @SerialName("contractId")
    val cid: String? = null,
    val billSummary: BillSummaryDetail? = null
) : Serializable
