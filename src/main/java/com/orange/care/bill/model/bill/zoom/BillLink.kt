/*
 * Holds a bill's button, title, description and link, each null by default.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The description property maps to the serialized key text.
 */
@Serializable
data class BillLink(
    val button: String? = null,
    val title: String? = null,
    @SerialName("text") val description: String? = null,
    val link: Link? = null
) : java.io.Serializable
