/*
 * Data holder for one past payment, encodable by both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.bill.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * bankAccountNumber defaults to null, so input may omit it.
 */
@Serializable
data class PaymentHistory(
    val date: String?,
    val label: String?,
    val amount: Int?,
    val support: PaymentSupport?,
    val bankAccountNumber: String? = null
) : JavaSerializable
