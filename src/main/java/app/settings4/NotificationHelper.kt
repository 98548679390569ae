/*
 * Shows the dialog that sends the user to the system notification settings, and clears push
 * registration. showNotificationsDialog accepts either an Activity or a Fragment and derives a
 * context and an AlertDialog builder from it. It wires the positive button to
 * NotificationSettingsClickListener, which opens the settings screen. The negative button and a
 * back-cancel go to listeners that receive the onboarding flag and the caller's cancel callback.
 * clearPushRegistration runs on its own from stored preferences.
 */
package app.settings4

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.config4.CoreApplication
import session.AppSession
import session.pushRegistration
import app.util5.getStringOrNull
import app.util5.putBoolean2
import androidx.core.app.NotificationManagerCompat
import com.orange.mysosh.R

object NotificationHelper {
    @JvmStatic
    fun isNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    @JvmStatic
    @JvmOverloads
    fun showNotificationsDialog(
        activityOrFragment: Any,
        isActivation: Boolean,
        cancelListener: () -> Unit = NoOpCallback(),
        isOnboarding: Boolean = false
    ) {
        // Both stay null when activityOrFragment is neither an Activity nor a Fragment, and the
        // guard below then returns without showing anything.
        var context: Context? = null
        var builder: AlertDialog.Builder? = null
        when (activityOrFragment) {
            is Activity -> {
                context = activityOrFragment.applicationContext
                // The builder is given the Activity rather than the application context, so the
                // dialog attaches to that activity's window and uses the app's dialog theme.
                builder = AlertDialog.Builder(activityOrFragment, CoreApplication.ThemeHelper.getDialogThemeRes())
            }
            is Fragment -> {
                context = activityOrFragment.requireContext()
                builder = AlertDialog.Builder(activityOrFragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
            }
        }

        //failsafe
        if (builder == null || context == null ) {
            return
        }

        val titleRes: Int
        val messageRes: Int
        // isActivation true selects the deactivate title and message and false the activate ones;
        // the same flag goes to the click listener, where it shapes the analytics labels.
        if (isActivation) {
            titleRes = R.string.about_notifications_dialog_deactivate_title
            messageRes = R.string.about_notifications_dialog_deactivate_message
        } else {
            titleRes = R.string.about_notifications_dialog_activate_title
            messageRes = R.string.about_notifications_dialog_activate_message
        }

        val blFactory = NotificationSettingsClickListener(activityOrFragment, isOnboarding, isActivation)
        val cancelClickListener = CancelClickListener(isOnboarding, cancelListener)
        // The message is the chosen message string, a space, then the app name. A cancel by back
        // press goes through CancelDismissListener, while the negative button uses
        // CancelClickListener.
        builder.setCancelable(true)
            .setTitle(titleRes)
            .setMessage(context.resources?.getString(messageRes) + " " + (context.resources?.getString(R.string.app_name)))
            .setPositiveButton(R.string.dialog_button_access, blFactory)
            .setNegativeButton(R.string.dialog_button_cancel, cancelClickListener)
            .setOnCancelListener(CancelDismissListener(isOnboarding, cancelListener))
            .show()
    }

    @JvmStatic
    fun clearPushRegistration(context: Context) {
        // Nothing happens without a stored registration id; with one, it is unregistered and the
        // notifications flag is saved as false.
        val regId = context.getStringOrNull("registrationId")
        if(regId != null) {
            AppSession.pushRegistration().unregister(regId)
            AppSession.pushRegistration().context.putBoolean2("notifications", false)
        }
    }
}
