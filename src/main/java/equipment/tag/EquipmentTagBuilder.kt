/*
 * Builds a push tag string from a usage code and an action id by joining a platform marker, an
 * equipment family and a priority suffix.
 */
package equipment.tag

import com.orange.care.equipment.model.Equipment
import app.config4.UrlResolver

object EquipmentTagBuilder {
    @JvmStatic
    fun buildEquipmentTag(usageCode: String, equipmentKeyId: String): String {
        // The Sosh theme flag switches the platform marker between the two values.
        val platformTag = if (UrlResolver.useSoshTheme) "SOSH-APP" else "APP"

        // An action id matching none of the three push ids yields an empty priority, so the tag
        // then ends in an underscore.
        val priority = when (equipmentKeyId) {
            ActionIds.ID_PUSH_FAVORITE.value -> "FAVORITE"
            ActionIds.ID_PUSH_HIGH_PRIORITY.value -> "HIGHPRIORITY"
            ActionIds.ID_PUSH_LOW_PRIORITY.value -> "LOWPRIORITY"
            else -> ""
        }
        // The equipment family of the tag is chosen by the two-digit usage code prefix
        return when (Equipment.getUsageCodePrefixString(usageCode)) {
            "11" -> "CARE-DIGITAL_EQPT-LIVBOX-" + platformTag + "_LIVBOX_" + priority
            "21" -> "CARE-DIGITAL_EQPT-TV-" + platformTag + "_DECODEUR_" + priority
            "22" -> "CARE-DIGITAL_EQPT-CLETV-" + platformTag + "_CLETV_" + priority
            "31" -> "CARE-DIGITAL_EQPT-MOBILE-" + platformTag + "_MOBILE_" + priority
            "41" -> "CARE-DIGITAL_EQPT-CLE3G-" + platformTag + "_CLE3G_" + priority
            "43" -> "CARE-DIGITAL_EQPT-MSIM-" + platformTag + "_MSIM_" + priority
            "44" -> "CARE-DIGITAL_EQPT-MSIM-" + platformTag + "_MSIM_" + priority
            "45" -> "CARE-DIGITAL_EQPT-AIRBOX-" + platformTag + "_AIRBOX_" + priority
            "46" -> "CARE-DIGITAL_EQPT-FLYBOX-" + platformTag + "_FLYBOX_" + priority
            "51" -> "CARE-DIGITAL_EQPT-RTC-" + platformTag + "_RTC_" + priority
            "52" -> "CARE-DIGITAL_EQPT-RTC-" + platformTag + "_RTC_" + priority
            "53" -> "CARE-DIGITAL_EQPT-RTC-" + platformTag + "_RTC_" + priority
            "54" -> "CARE-DIGITAL_EQPT-VOIP-" + platformTag + "_VOIP_" + priority
            "55" -> "CARE-DIGITAL_EQPT-VOIP-" + platformTag + "_VOIP_" + priority
            "56" -> "CARE-DIGITAL_EQPT-VOIP-" + platformTag + "_VOIP_" + priority
            else -> ""
        }
    }
}
