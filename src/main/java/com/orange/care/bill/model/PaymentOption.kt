/*
 * Payment option decoded from JSON by kotlinx.serialization and Java-serializable; every field is
 * nullable and defaulted.
 */
package com.orange.care.bill.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing amount key decodes as 0, not null.
 */
@Serializable
data class PaymentOption(

    @SerialName("title")
    val title: String? = null,

    @SerialName("message")
    val message: String?=null,

    @SerialName("amount")
    val amount: Int? = 0,

    @SerialName("navigationId")
    val navigationId: String? = null,

    @SerialName("link")
    val link: Link? = null

) : java.io.Serializable
