/*
 * Handles the cancel button of PushNotificationDialog by tracking a click event labelled with the
 * button text, storing true under lp_notifications_warning through the activity, and closing the
 * dialog.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.content.DialogInterface
import app.util5.putBoolean2
import com.orange.mysosh.R

class CancelNotificationListener(private val fragment: PushNotificationDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsTracker.track("incitation_push_notif", fragment.getString(R.string.otb_v3d_unset_permissions_dialog_message_cancel), "hm_incitation_push_notif", "helpme")

        // OpenNotificationSettingsListener stores the same flag, so either button sets it.
        fragment.requireActivity().putBoolean2("lp_notifications_warning", true)

        fragment.dismiss()
    }
}
