/*
 * Handles the positive button of the notification dialog: it opens this app's system notification
 * settings from the Activity or Fragment it was given, then records an analytics event. The
 * context is taken the same way as in NotificationHelper. Any other owner type skips the launch
 * but still tracks the event. isOnboarding and isActivation affect only the analytics values.
 */
package app.settings4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import analytics4.AnalyticsTracker
import androidx.fragment.app.Fragment

class NotificationSettingsClickListener(
        private val activityOrFragment: Any,
        private val isOnboarding: Boolean,
        private val isActivation: Boolean) : DialogInterface.OnClickListener {

    @SuppressLint("InlinedApi")     // Constant API 26
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val context = when (activityOrFragment) {
            is Activity -> {
                activityOrFragment.applicationContext
            }
            is Fragment -> {
                activityOrFragment.requireContext()
            }
            else -> null
        }
        if(context != null) {
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

                // From API 26 the settings screen reads the package from EXTRA_APP_PACKAGE; older
                // releases get the package and uid under the plain keys app_package and app_uid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", context.applicationInfo?.uid)
                }
            }
            // Launching through the Activity or Fragment itself sends the result back to that same
            // owner with request code 666.
            when(activityOrFragment) {
                is Activity -> activityOrFragment.startActivityForResult(intent, 666)
                is Fragment -> activityOrFragment.startActivityForResult(intent, 666)
            }
        }
        // The event is tracked whether or not settings were opened. Example: isOnboarding true and
        // isActivation false give consentement_notifications_systeme, activer_notifications,
        // onboarding_notifications and accepter.
        AnalyticsTracker.trackEvent(
                if (isOnboarding) "consentement_notifications_systeme" else "parametres_notifications",
                if (!isActivation) "activer_notifications" else "desactiver_notifications",
                if (isOnboarding) "onboarding_notifications" else "parametres_appli",
                when {
                    !isOnboarding && isActivation -> "desactiver_notifications"
                    isOnboarding && isActivation -> "interdire"
                    isOnboarding && !isActivation -> "accepter"
                    else -> "activer_notifications"
                }
        )

    }
}
