/*
 * Holds a bill summary; JSON key "message" fills messages, and every field defaults to null when
 * absent.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillSynthesis(
    val title: String? = null,
    @SerialName("message") val messages: ArrayList<String>? = null,
    val subMessage: String? = null,
    val code: String? = null,
) : java.io.Serializable
