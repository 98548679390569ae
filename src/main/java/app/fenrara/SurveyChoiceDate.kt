package app.fenrara

import android.content.Context
import java.util.Calendar

/** Records when the user answered the Wi-Fi extender install survey (milliseconds, in the app's preferences). */
fun updateLastChoiceDate(context: Context, date: Calendar) {
    context.getSharedPreferences("wifi_extender_install_survey", Context.MODE_PRIVATE)
        .edit()
        .putLong("last_choice_date", date.timeInMillis)
        .apply()
}
