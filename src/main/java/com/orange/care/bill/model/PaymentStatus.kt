/*
 * Carries a nullable, reassignable payment status id with optional label and information,
 * serializable by both kotlinx.serialization and Java.
 */
package com.orange.care.bill.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PaymentStatus(
    var id: PaymentStatusId?,
    val label: String? = null,
    val information: String? = null,
) : Serializable
