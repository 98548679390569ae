/*
 * Holds one usage group (type, title, use cases) as data serializable by both kotlinx and Java,
 * and picks its icon theme attribute from the type.
 */
package com.orange.care.o2.model.o2.nortario

import com.orange.mysosh.R
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2EditoUsages(
        val type: O2DestinationUsageType? = null,
        val title: String? = null,
        val useCases: ArrayList<O2EditoUsage>? = null
) : Serializable {

    /**
     * A null type or any type other than data, sms and mms falls back to the call icon.
     */
    fun getUsageTypeIcoAttr() = when(type) {
        O2DestinationUsageType.data -> R.attr.icon_internet
        O2DestinationUsageType.sms -> R.attr.icon_sms_message
        O2DestinationUsageType.mms -> R.attr.icon_picture_message
        else -> R.attr.icon_call
    }
}
