/*
 * Holds an optional title, button text, description and link, each null when absent, and supports
 * both kotlinx.serialization and Java serialization.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class BillPushDetail(
    val title: String? = null,
    val button: String? = null,
    val description: String? = null,
    val pushLink: Link? = null
) : Serializable
