/*
 * Checks whether the app may post notifications: if not, shows the notifications dialog and stops;
 * if so, records the setting as on, has the activity store its registration id and closes it.
 */
package app.notif

import androidx.core.app.NotificationManagerCompat
import session.AppSession
import app.settings4.NotificationHelper
import app.util5.putBoolean2
import com.orange.care.notifpanel.NotifPanelActivity

class NotifPanelCheckTask(private val activity: NotifPanelActivity) : Runnable {

    override fun run() {
        val defaultCode = NotifPanelActivity.defaultCode
        if (!NotificationHelper.isNotificationsEnabled(NotificationManagerCompat.from(activity.applicationContext))) {
            // Notifications are disabled: ask the user to enable them
            NotificationHelper.showNotificationsDialog(activity, NotificationHelper.isNotificationsEnabled(
                            NotificationManagerCompat.from(activity.applicationContext)))
            return
        } else {
            // AppSession.context must be set before run, or the !! throws.
            AppSession.context!!.putBoolean2("notifications", true)
            activity.storeRegistrationId()
            activity.finish()
        }
    }
}
