/*
 * Models a piece of equipment as an optional action list and optional characteristics,
 * serializable through both kotlinx and Java. The icon, type, analytics names, title and survey
 * keys all come from the usage code. The companion takes the code's first two characters as a
 * prefix and returns a field of the first EquipmentScreen entry whose usageCodePrefix equals that
 * prefix. For prefixes "21" and "22", some lookups also read characters 2..4 as a number, so a
 * number above 1 gets separate second-device names and keys.
 */
package com.orange.care.equipment.model

import com.orange.care.mlb.model.ServicesStatus
import equipment.tag.EquipmentScreen
import kotlinx.serialization.Serializable

@Serializable
data class Equipment(
    val actions: MutableList<Action>? = null,
    val characteristics: Characteristics? = null
) : java.io.Serializable {

    /**
     * This is recomputed on every read. A null characteristics or usage code gives the empty
     * prefix, so the icon comes from the first entry with an empty prefix, or from UNKNOWN if
     * there is none.
     */
    val bigResourceIconId: Int
        get() {
            return getBigResIconId(characteristics?.usageCode)
        }

    val type: String
        get() {
            return getType(characteristics?.usageCode)
        }

    val servicesToCall: String?
        get() {
            return ServicesStatus.getServicesFromActions(actions)
        }

    fun isValidForCache(): Boolean {
        return true
    }

    companion object {

        private const val TAG = "Equipment"


        @JvmStatic
        fun getAnalyticsIdTracking(usageCode: String?): String {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)

            // Unlike most lookups here, this one has no UNKNOWN fallback, so both a missing prefix
            // match and a null trackingId return "".
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == usageCodePrefixString) {
                    return screen.trackingId ?: return ""
                }
            }
            return ""
        }

        @JvmStatic
        fun getAnalyticsItemName(usageCode: String?): String {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            val usageCodeSuffixNumber: Int = getUsageCodeSuffixNumber(usageCode)
            // Example: "21002" has prefix "21" and suffix 2, so it gets the second-decoder name.
            // "21001" (suffix 1) and an unparsable suffix (-1) fall through to the table scan.
            if (usageCodePrefixString == "21" && usageCodeSuffixNumber > 1) {
                return "equip_2nd_decodeur_tv"
            }
            if (usageCodePrefixString == "22" && usageCodeSuffixNumber > 1) {
                return "equipement_2nd_cle_tv"
            }
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == usageCodePrefixString) {
                    return screen.itemName
                }
            }
            return EquipmentScreen.UNKNOWN.itemName
        }

        @JvmStatic
        fun getBigResIconId(usageCode: String?): Int {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == usageCodePrefixString) {
                    return screen.bigIconResId
                }
            }
            return EquipmentScreen.UNKNOWN.bigIconResId
        }


        @JvmStatic
        fun getRemoteConfigKeySurveyData(usageCode: String?): String {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            // Prefixes "21" and "22" never reach the table scan below. Their keys are fixed here
            // and chosen only by whether the suffix number is above 1.
            if (usageCodePrefixString == "21") {
                return if (getUsageCodeSuffixNumber(usageCode) > 1) {
                    "survey_equipement_decodeur_tv_second"
                } else {
                    "survey_equipement_decodeur_tv"
                }
            }
            if (usageCodePrefixString == "22") {
                return if (getUsageCodeSuffixNumber(usageCode) > 1) {
                    "survey_equipement_tv_key_second"
                } else {
                    "survey_equipement_tv_key"
                }
            }
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == getUsageCodePrefixString(usageCode)) {
                    return screen.surveyDataKey
                }
            }
            return ""
        }


        @JvmStatic
        fun getRemoteConfigKeySurveyIsEnabled(usageCode: String?): String {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            // Any "21" code returns "" whatever its suffix, so no EquipmentScreen surveyEnabledKey
            // is ever read for that prefix.
            if (usageCodePrefixString == "21") {
                return ""
            }
            if (usageCodePrefixString == "22") {
                return if (getUsageCodeSuffixNumber(usageCode) > 1) {
                    "survey_equipement_tv_key_second_enabled"
                } else {
                    "survey_equipement_tv_key_enabled"
                }
            }
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == getUsageCodePrefixString(usageCode)) {
                    return screen.surveyEnabledKey
                }
            }
            return ""
        }

        @JvmStatic
        fun getSurveyItemNameFromUsageCode(usageCode: String?): String {
            // There is no second-device case here, so "21002" and "21001" get the same survey item
            // name.
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == getUsageCodePrefixString(usageCode)) {
                    return screen.surveyItemName
                }
            }
            return ""
        }

        @JvmStatic
        fun getType(usageCode: String?): String {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == usageCodePrefixString) {
                    return screen.type
                }
            }
            return EquipmentScreen.UNKNOWN.type
        }
        
        @JvmStatic
        fun getActivityTitleResId(usageCode: String?): Int {
            val usageCodePrefixString: String = getUsageCodePrefixString(usageCode)
            for (screen in EquipmentScreen.values()) {
                if (screen.usageCodePrefix == usageCodePrefixString) {
                    return screen.titleResId
                }
            }
            return EquipmentScreen.UNKNOWN.titleResId
        }

        // First two characters of the usage code, or "" when the code is too short
        @JvmStatic
        fun getUsageCodePrefixString(usageCode: String?): String {
            // The test is strictly greater than 2, so a code of exactly two characters, such as
            // "21", also gives "".
            if (usageCode != null && usageCode.length > 2) {
                return usageCode.substring(0, 2)
            }
            return ""
        }

        // Number formed by characters 2..4 of the usage code, or -1 when missing or not numeric
        @JvmStatic
        fun getUsageCodeSuffixNumber(usageCode: String?): Int {
            try {
                // At least five characters are needed. For "21A02", toInt on "A02" throws
                // NumberFormatException, which is caught, so the result is -1.
                if (usageCode != null && usageCode.length >= 5) {
                    return usageCode.subSequence(2, 5).toString().toInt()
                }
            } catch (e: NumberFormatException) {
            }
            return -1
        }

        const val ID_DEFAULT = "id_default"
    }
}
