/*
 * Describes one bill support entry; every field defaults to null, so JSON lacking any key still
 * decodes.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class BillSupportItem(
    val title: String? = null,
    val appLink: Link? = null,
    val explanation: String? = null,
    val icon: String? = null,
    val supportLink: BillLink? = null,
) : java.io.Serializable
