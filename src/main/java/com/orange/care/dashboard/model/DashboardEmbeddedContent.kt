package com.orange.care.dashboard.model

import com.orange.care.albelix.model.BillSummaryItem
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing albeLix key decodes rather than failing.
 */
@Serializable
data class DashboardEmbeddedContent(
        val albeLix: ArrayList<BillSummaryItem>? = null
):java.io.Serializable
