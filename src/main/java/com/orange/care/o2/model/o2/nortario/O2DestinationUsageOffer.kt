/*
 * Holds one destination usage offer with its activation and three lists of offer info. It is
 * marked for both kotlinx serialization and java.io.Serializable, and every property is nullable
 * with a null default, so absent fields decode as null.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2DestinationUsageOffer(
    val id : String? = null,
    val name : String? = null,
    val activation : O2DestinationUsageOfferActivation? = null,
    val inComing : List<O2DestinationUsageOfferInfo>? = null,
    val outGoing : List<O2DestinationUsageOfferInfo>? = null,
    val inAndOutComing : List<O2DestinationUsageOfferInfo>? = null
) : Serializable {

    override fun toString(): String {
        // Null properties append as the text null, while the nested activation and lists print
        // through their own toString.
        val sb = StringBuilder("O2DestinationUsageOffer(")
            .append("id=").append(id)
            .append(", name=").append(name)
            .append(", activation=").append(activation)
            .append(", inComing=").append(inComing)
            .append(", outGoing=").append(outGoing)
            .append(", inAndOutComing=").append(inAndOutComing)
        return sb.append(")").toString()
    }
}
