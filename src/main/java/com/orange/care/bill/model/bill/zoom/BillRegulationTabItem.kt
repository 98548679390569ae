/*
 * One tab row pairs a label with its amount text, and either may be null.
 */
package com.orange.care.bill.model.bill.zoom

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BillRegulationTabItem (
        val label: String? = null,
        val amountLabel: String? = null

): java.io.Serializable
