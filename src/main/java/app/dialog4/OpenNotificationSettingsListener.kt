/*
 * Settings button of PushNotificationDialog. It tracks the click, builds an intent for the app's
 * notification settings, stores the lp_notifications_warning flag, opens that screen from the
 * fragment and dismisses.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.util5.putBoolean2
import com.orange.mysosh.R

class OpenNotificationSettingsListener(private val fragment: PushNotificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsTracker.track("incitation_push_notif", fragment.getString(R.string.otb_v3d_blocked_permissions_dialog_message_settings), "hm_incitation_push_notif", "helpme")
        val intent = Intent()
        when {
            // Above N_MR1, meaning API 26 and later, it uses the public action and
            // EXTRA_APP_PACKAGE. Older versions use the same action string with app_package and
            // app_uid extras.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireActivity().packageName)
            }
            else -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", fragment.requireActivity().packageName)
                intent.putExtra("app_uid", fragment.requireActivity().applicationInfo.uid)
            }
        }

        // Stored before startActivity, so the flag is already saved even if launching the screen
        // fails.
        fragment.requireActivity().putBoolean2("lp_notifications_warning", true)

        fragment.startActivity(intent)
        fragment.dismiss()
    }
}
