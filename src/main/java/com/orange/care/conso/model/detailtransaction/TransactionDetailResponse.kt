/*
 * Holds one transaction's details as a kotlinx-serializable data class; every field defaults to
 * null, so missing keys decode without error.
 */
package com.orange.care.conso.model.detailtransaction

import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so non-null link and merchant values must be
 * Java-serializable too.
 */
@Serializable
data class TransactionDetailResponse(
    val category: String? = null,
    val offerName: String? = null,
    val transactionType: String? = null,
    val transactionTypeLabel: String? = null,
    val date: String? = null,
    val price: Int? = null,
    val reference: String? = null,
    val subscribeLink: DetailTransactionLink? = null,
    val usageControlLink: DetailTransactionLink? = null,
    val merchant: Merchant? = null
) : java.io.Serializable
