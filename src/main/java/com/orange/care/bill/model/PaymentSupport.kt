/*
 * Wraps an optional directDebitRejection, null by default, serializable by both
 * kotlinx.serialization and Java.
 */
package com.orange.care.bill.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PaymentSupport(
    val directDebitRejection: PaymentDirectDebitRejection? = null
) : Serializable
