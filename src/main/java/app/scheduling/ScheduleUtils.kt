/*
 * Shared helpers for the scheduling screens: an error snackbar, and parsing of "Thh:mm:ss" time
 * strings into labels or seconds.
 */
package app.scheduling

import android.view.View
import app.nav.RegexUtil
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils

object ScheduleUtils {
    fun showErrorSnackbar(view: View, anchorView: View?, textId: Int, mask: Int) {
        // Bit 4 of mask drops the anchor, so the snackbar is shown unanchored.
        val anchor = if ((mask and 4) != 0) null else anchorView
        val context = view.context
        val iconRes = Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_icon_s_error)
        val message = view.context.getString(textId)
        Ob1CoreUIUtils.showOb1Snackbar(
            view,
            anchor,
            0,
            iconRes,
            message
        )
    }

    /**
     * Reads hours from characters 1-2 and minutes from characters 4-5: "T09:30:00" gives "09h30"
     * and "T14:00:00" gives "14h". Non-digit hours throw NumberFormatException.
     */
    fun formatHourLabel(time: String?): String {
        val hour =
            if (time != null) Integer.parseInt(time.substring(1, 3)) else 0
        val hourStr = if (hour == 0) "00" else if (hour < 10) "0$hour" else hour.toString()
        val minutes = if (time != null) time.substring(4, 6) else null
        val minutesStr = if (minutes == "00") "" else if (time != null) time.substring(4, 6) else null
        return "${hourStr}h${minutesStr}"
    }

    /**
     * Null, or a string failing the pattern check, gives 0, while "T01:02:03" gives 3 + 2 * 60 + 1
     * * 3600 = 3723.
     */
    fun parseTimeToSeconds(time: String?): Int {
        if (time == null || !RegexUtil.matches("T[0-9]{2}:[0-9]{2}:[0-9]{2}", time)) {
            return 0
        }
        return time.substring(7)
            .toInt() + time.substring(4, 6).toInt() * 60 + time.substring(1, 3).toInt() * 3600
    }
}
