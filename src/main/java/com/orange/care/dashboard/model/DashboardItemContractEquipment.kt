/*
 * Holds one equipment entry of a dashboard contract and maps equipment ids to icon theme
 * attributes. The data class carries display text, a link, identifiers, usage codes and
 * consumption families, while the companion's getIconForId turns an id string into an attribute
 * reference.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import app.config4.UrlResolver
import java.io.Serializable

/**
 * Serializable through both kotlinx.serialization and java.io.Serializable; every property has a
 * default, so an instance can be built with no arguments, and clickable and warning default to
 * true and false yet may still be null.
 */
@kotlinx.serialization.Serializable
data class DashboardItemContractEquipment(
                                          var imageId: String? = null,
                                          var label: String? = null,
                                          var detail: String? = null,
                                          var link: Link? = null,
                                          var cid: String? = null,
                                          var idSummaryEquipment: String? = null,
                                          var usageType: String? = null,
                                          var usageCode: String? = null,
                                          var usageConsoCode: String? = null,
                                          var consoFamilies: ArrayList<DashboardItemConso>? = null,
                                          val clickable: Boolean? = true,
                                          val warning: Boolean? = false): Serializable {

    /**
     * The ID_ constants are string keys matched in getIconForId, so changing a value changes which
     * id gets that icon.
     */
    companion object {
    const val ID_SLEEP = "SLEEP"
    const val ID_WIFI = "WIFI"

    const val ID_INSTALL_ELBEDEX = "INSTALL_ELBEDEX"
    const val ID_YOUR_EQUIPMENTS = "YOUR_EQUIPMENTS"

        // Returns the theme attribute of the icon for an equipment id, or 0 when unknown
        @JvmStatic
        fun getIconForId(id: String?): Int {
            // Matching is exact, case-sensitive string equality, and a null id matches no branch,
            // giving 0. The TV_2 icon reads UrlResolver.useSoshTheme on each call, so its result
            // follows that flag.
            return when (id) {
                "SETTOPBOX" -> R.attr.icon_tv_set_top_box
                "INTERNET" -> R.attr.icon_elbedex
                ID_WIFI -> R.attr.icon_wifi_status_4l4
                "TV" -> R.attr.icon_device_tv
                "TVEVERYWHERE" -> R.attr.icon_group
                "TV_2" -> if (UrlResolver.useSoshTheme) R.attr.icon_tv_play else R.attr.icon_tv_multi_room
                "VOIP", "RTC" -> R.attr.icon_phone_fixedline
                "TVORANGEAPP" -> R.attr.icon_apptv
                "TVORANGE" -> R.attr.icon_tv_play
                "GIFT-SOSH" -> R.attr.icon_rewards
                ID_SLEEP -> R.attr.ico_sleep
                "AIRBOX" -> R.attr.icon_airbox
                "FLYBOX" -> R.attr.icon_mobile_wifi
                "HOMELIVE" -> R.attr.icon_homelive
                "CLE-TV" -> R.attr.icon_la_cle_tv
                ID_YOUR_EQUIPMENTS -> R.attr.icon_network_elbedex
                ID_INSTALL_ELBEDEX -> R.attr.icon_guide_info

                else -> 0
            }
        }
    }
}
