/*
 * Groups a title with commercial and bargain opt-in settings, each nullable and defaulting to
 * null, for kotlinx and Java serialization.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.bill.model.SubscriptCommercialOptin
import com.orange.care.bill.model.SubscriptDefaultOptin
import kotlinx.serialization.Serializable

@Serializable
data class BillContactInformations(
    val title: String? = null,
    val commercialOptin: SubscriptCommercialOptin? = null,
    val bargainOptin: SubscriptDefaultOptin? = null

) : java.io.Serializable
