/*
 * Holds one bill-history entry; every field is nullable and defaults to null, so decoding
 * tolerates missing keys.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

/**
 * Marked for kotlinx serialization and also implements java.io.Serializable, so it supports both
 * serialization mechanisms.
 */
@Serializable
data class BillHistoItem(
    val amount: Int? = null,
    val unpaidAmount: Int? = null,
    val date: String? = null,
    val balance: Double? = null,
    val hrefPdf: String? = null,
    val support: BillSupport? = null,
    val aggregationLevel2: List<AggregationLevel2>? = null,
    val bot: BillBotLink? = null,
    val synthesis: BillSynthesis? = null,
    val pushDetail : BillPushDetail? = null
) : java.io.Serializable
