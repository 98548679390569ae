/*
 * Serializable label line; a missing "bullet" key decodes as true and a missing "label" as null.
 */
package com.orange.care.bill.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentItemLabel(
        @SerialName("bullet")
        val isBullet: Boolean? = true,
        @SerialName("label")
        val label: String? = null
) : java.io.Serializable
