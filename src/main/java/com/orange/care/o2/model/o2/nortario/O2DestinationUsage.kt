/*
 * Holds one destination usage: its type, in and out offers, optional passes and options lists with
 * their labels, plus icon and label derived from the type.
 */
package com.orange.care.o2.model.o2.nortario

import com.orange.mysosh.R
import kotlinx.serialization.Serializable

@Serializable
data class O2DestinationUsage(
    val type: O2DestinationUsageType?,
    val inOffer: O2DestinationUsageOffer?,
    val outOffer: O2DestinationUsageOffer?,
    val includedPasses : List<O2DestinationUsageOffer>? = null,
    val includedOptions : List<O2DestinationUsageOffer>? = null,
    val labelPasses : String? = null,
    val labelOptions : String? = null,
    val labelInOffer : String? = null,
    val labelOutOffer : String? = null
) : java.io.Serializable {
    /**
     * A null type, or any type other than data, sms or mms, falls back to the call icon attribute.
     */
    val usageTypeIcoAttr: Int
        get() = when (type) {
            O2DestinationUsageType.data -> R.attr.icon_internet
            O2DestinationUsageType.sms -> R.attr.icon_sms_message
            O2DestinationUsageType.mms -> R.attr.icon_picture_message
            else -> R.attr.icon_call
        }

    /**
     * Uses the same fallback as the icon, so a null type shows "Appels".
     */
    val usageTypeLabel: String
        get() = when (type) {
            O2DestinationUsageType.data -> "Internet mobile"
            O2DestinationUsageType.sms -> "SMS"
            O2DestinationUsageType.mms -> "MMS"
            else -> "Appels"
        }
}
