/*
 * Holds one row of a user's activity history, decoded with kotlinx.serialization, where every
 * field is optional and defaults to null, so missing JSON keys are accepted. The companion maps a
 * row's category string to an icon theme attribute.
 */
package com.orange.care.conso.model.useractivity

import com.orange.mysosh.R
import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

@Serializable
data class UserActivitiesRow(val type: String? = null, val date: String? = null, val recipient: String? = null, val condition: String? = null, val tariff: String? = null,
                             val title: String? = null, val volume: UserActivitiesUnit? = null, val price: UserActivitiesUnit? = null, val idTransaction: String? = null) {

    companion object {

        /**
         * Same text as one category that getIconForId sends to the shop icon.
         */
        const val TYPE_ACHAT = "Achat"

        // Maps an activity category to its icon attribute, 0 when unknown
        @JvmStatic
        fun getIconForId(id: String?): Int {
            // A null id skips the match entirely.
            id?.let {
                // Matching is exact and case-sensitive, so "sms/mms" gets no icon.
                when (id) {
                    "Internet mobile" -> return R.attr.icon_internet
                    "Appels" -> return R.attr.icon_call
                    "SMS/MMS" -> return R.attr.icon_sms_message
                    "VOD" -> return R.attr.icon_video_on_demand
                    "Achat", "Jeux/Applis" -> return R.attr.icon_shop_subscriptions
                    "Rechargement" -> return R.attr.icon_top_up_euro
                }
            }
            return 0
        }
    }

}
