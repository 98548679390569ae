package app.usage3

import android.content.Context
import app.util5.AppUtils
import com.orange.mysosh.R

object UsageIconMapper {

    /** Colours of the usage bar chart segments, built once by ConsumptionReportAdapter. */
    var barColors: IntArray? = null

    @JvmStatic
    fun getUsageIcon(context: Context?, gaugeCode: String?, networkType: String?): Int {
        val iconAttr = when (gaugeCode) {
            "usageSms" -> R.attr.icon_sms_message
            "usageMms" -> R.attr.icon_picture_message
            "usageDataVolume", "usageDataSession", "usageDataMobVol", "usageDataMobDur" -> R.attr.icon_internet
            "usageDataWifi" -> R.attr.icon_wifi
            "usageVoix" -> {
                // Voice usage picks its icon by network type, matching "mobile" in any case; a
                // null type gives the elbedex phone icon.
                if (networkType?.lowercase()?.contains("mobile") == true) {
                    R.attr.icon_call
                } else {
                    R.attr.icon_elbedex_phone
                }
            }
            else -> 0
        }
        // Throws if context is null; unknown gauge codes pass attribute 0 to the theme lookup.
        return AppUtils.getThemeResourceId(context!!, iconAttr)
    }
}
