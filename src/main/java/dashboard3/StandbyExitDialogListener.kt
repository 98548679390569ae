/*
 * Handles both buttons of the leave-standby dialog. Cancel only records an analytics event.
 * Validate records one, asks the view model to turn standby off and shows a wait indicator. It
 * then watches the view model's setStandby result to refresh service status and hide the
 * indicator.
 */
package dashboard3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import analytics4.AnalyticsTracker
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import com.orange.care.core.ui.BaseActivity
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.StandbyValue

internal class StandbyExitDialogListener(private val context: Context, private val vm: HomelanVM?) : DialogInterface.OnClickListener {

    /**
     * Any other button id does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                // Cancel records the event and nothing else; the AlertDialog closes itself after
                // the button press.
                AnalyticsTracker.trackEvent(496, "popin", "annuler", "Sortir de veille", "zone_internet", null, null, null)
            }

            DialogInterface.BUTTON_POSITIVE -> {
                AnalyticsTracker.trackEvent(496, "popin", "valider", "Sortir de veille", "zone_internet", null, null, null)
                vm?.setStandby(false)
                // Walk up the context wrappers to find the hosting activity
                var c: Context = context
                // Stops at the first Activity in the wrapper chain. If the chain ends without one,
                // the method throws instead of returning.
                while (c is ContextWrapper) {
                    if (c is Activity) {
                        val activity = c
                        // The indicator is shown before the observer is attached, and only
                        // BaseActivity subclasses get it.
                        if (activity is BaseActivity) activity.setPatienceVisible(true)
                        // Service status is refreshed only on an ApiResult2.Success result; the
                        // spinner is hidden on a success or a failure.
                        val observer = Observer<ApiResult2<StandbyValue>> { result ->
                            if (result is ApiResult2.Success) {
                                // Passes true to getServiceStatus so the service status is
                                // reloaded after standby ends.
                                vm?.getServiceStatus(true)
                                if (activity is BaseActivity) activity.setPatienceVisible(false)
                            } else if (result is ApiResult2.Failure) {
                                if (activity is BaseActivity) activity.setPatienceVisible(false)
                            }
                        }
                        // Bound to the activity lifecycle when possible; an earlier dialog's
                        // observer for this activity is dropped first.
                        if (activity is LifecycleOwner) {
                            vm?.setStandby?.removeObservers(activity)
                            vm?.setStandby?.observe(activity, observer)
                        } else {
                            vm?.setStandby?.observeForever(observer)
                        }
                        // Returning here skips the exception below once an activity has been
                        // handled.
                        return
                    }
                    c = c.baseContext
                }
                throw IllegalStateException("no activity")
            }
        }
    }
}
