/*
 * Holds an activation's start date, end date and message as nullable strings that default to null,
 * serializable by both kotlinx and java.io.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2DestinationUsageOfferActivation(
    val startDate : String? = null,
    val endDate : String? = null,
    val message : String? = null
) : Serializable {
    override fun toString(): String {
        // This text appears inside O2DestinationUsageOffer's own toString output.
        val sb = StringBuilder("O2DestinationUsageOfferActivation(")
            .append("startDate=").append(startDate)
            .append(", endDate=").append(endDate)
            .append(", message=").append(message)
        return sb.append(")").toString()
    }
}
