package com.orange.care.notifpanel

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

/**
 * The notification onboarding panel ([NotifPanelActivity]) as the dashboard offers it once the
 * mandatory screens are done, over the application [context].
 */
class NotificationPane(val context: Context) {

    /** The panel has something to ask only while notifications are not enabled for the app. */
    fun canDisplay(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun display() {
        context.startActivity(Intent(context, NotifPanelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
