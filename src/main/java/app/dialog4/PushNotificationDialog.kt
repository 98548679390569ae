/*
 * Notification prompt that tracks a page view each time it is built. It offers a settings button
 * handled by OpenNotificationSettingsListener and a cancel button handled by
 * CancelNotificationListener. Both handlers track the click, store true under
 * lp_notifications_warning and dismiss, so the flag is set whichever button the user picks.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R

class PushNotificationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AnalyticsTracker.trackPage(null, "hm_push_notif", "helpme")
        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(false)
                .setTitle(R.string.live_person_notifications_dialog_title)
                .setMessage(R.string.live_person_notifications_dialog_message)
                .setPositiveButton(R.string.otb_v3d_blocked_permissions_dialog_message_settings, OpenNotificationSettingsListener(this))
                .setNegativeButton(R.string.otb_v3d_unset_permissions_dialog_message_cancel, CancelNotificationListener(this))
                .create()
    }
}
