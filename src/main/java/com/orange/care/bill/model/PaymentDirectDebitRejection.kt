/*
 * Holds an optional title and an optional link for a direct-debit rejection, both defaulting to
 * null when absent.
 */
package com.orange.care.bill.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDirectDebitRejection(
    val title: String? = null,
    val link: Link? = null
) : java.io.Serializable
