/*
 * Reacts to network changes for one activity. It remembers the last network type, refreshes remote
 * config, and switches between the offline dialog and a contract carousel reload.
 * NetworkDialogHelper handles the dialog: it dismisses any earlier dialog, tells the activity
 * about connectivity while it is in the foreground, and shows a new dialog on the activity only
 * for offline states.
 */
package app.eventhandlers

import android.text.Html
import androidx.appcompat.app.AlertDialog
import app.annotation.RuntimeMethodAnnotation
import app.config4.CoreApplication
import app.config4.RemoteConfig
import app.contract2.OfflineEvent
import app.portfolio.ContractsViewModel
import session.AppSession
import session.getContractsViewModel
import app.util5.ForegroundTracker
import app.util5.NetworkState
import com.orange.care.core.model.event.NetworkEvent
import com.orange.care.core.ui.BaseActivity
import com.orange.mysosh.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ConnectivityHandler(activity: BaseActivity) {
    /**
     * The weak reference lets the activity be collected; each handler does nothing further once it
     * returns null.
     */
    @JvmField
    val activityRef: WeakReference<BaseActivity> = WeakReference<BaseActivity>(activity)
    /**
     * Seeded at construction, so the first event counts as a change only if the network type
     * differs from that startup value.
     */
    @JvmField
    var connectionMode: Int = NetworkState.networkType()

    @RuntimeMethodAnnotation
    fun onConnexionModeChange(event: NetworkEvent?) {
        val currentActivity = activityRef.get()
        // The refresh runs before the activity check, so it happens even after the activity is
        // gone.
        RemoteConfig.refresh()
        currentActivity?.let { activity ->
            val mode: Int = NetworkState.networkType()
            // Repeated events with the same type do nothing. With a stored 2 and a new 0, the else
            // branch shows the offline dialog and stores 0, and another 0 is then ignored.
            if (connectionMode != mode) {
                // Every type other than 0 and 1 counts as online: it passes state 0 and reloads
                // the carousel, observed with the activity as owner.
                if (mode != 0 && mode != 1) {
                    NetworkDialogHelper.showNoNetworkDialog(activity, 0)
                    MainScope().launch {
                        ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()).observe(activity) {
                            activity.onContractsChanged(it)
                        }
                    }
                } else {
                    NetworkDialogHelper.showNoNetworkDialog(activity, -1)
                }
                // Updated only after the dialog call, and only when the type changed.
                connectionMode = mode
            }
        }
    }

    @RuntimeMethodAnnotation
    fun onOffLineEventDialog(event: OfflineEvent?) {
        activityRef.get()?.let { activity ->
            NetworkDialogHelper.showNoNetworkDialog(activity, -1)
        }
    }

    object NetworkDialogHelper {
        // state 0 means the network is available; any other value shows the offline dialog
        @JvmStatic
        fun showNoNetworkDialog(activity: BaseActivity, state: Int) {
            // Dismissing the earlier dialog first keeps at most one offline dialog attached to the
            // activity; any exception from dismiss is swallowed.
            try {
                if (activity.dialogNoNetwork != null) {
                    activity.dialogNoNetwork!!.dismiss()
                }
            } catch (e: Exception) {
            }
            val tracker = ForegroundTracker.getInstance()
            // onConnectivityChanged gets true only for state 0, and only while ForegroundTracker
            // reports the app in the foreground.
            if (tracker != null && tracker.isForeground) {
                activity.onConnectivityChanged(state == 0)
            }
            if (state != 0) {
                // Html.fromHtml renders markup contained in the dialog_offline string resource.
                val dialogNoNetworkBuilder = AlertDialog.Builder(activity, CoreApplication.ThemeHelper.getDialogThemeRes())
                        .setCancelable(true)
                        .setMessage(Html.fromHtml(activity.resources.getString(R.string.dialog_offline)))
                        .setPositiveButton(R.string.dialog_button_OK, null)
                val currentTracker = ForegroundTracker.getInstance()
                // The foreground state is checked again right before show, and the shown dialog is
                // stored so the next call can dismiss it.
                if (currentTracker != null && currentTracker.isForeground) {
                    try {
                        activity.dialogNoNetwork = dialogNoNetworkBuilder.show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
