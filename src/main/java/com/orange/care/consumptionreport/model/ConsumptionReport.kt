/*
 * Models a consumption report as an optional page, an equipment list and an optional offer,
 * serializable by kotlinx and Java.
 */
package com.orange.care.consumptionreport.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class ConsumptionReport(
        var page: Page? = null,
        var equipments: MutableList<Equipment> = ArrayList(),
        var offer: Offer? = null) : AbstractError(), java.io.Serializable {

    /**
     * Returns true unconditionally, so any report counts as cacheable, even with null fields or no
     * equipment.
     */
    override fun isValidForCache(): Boolean {
        return true
    }

}
