/*
 * Handles both buttons of the exit-standby dialog, and each click is tracked. Valider also turns
 * standby off through homelanVM, shows the hosting activity's patience indicator and observes
 * homelanVM's setStandby LiveData with a StandbyExitCallback. That callback later reads homelanVM
 * and loadingState back from this listener, which is why they are public.
 */
package app.equipment3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import com.orange.care.core.ui.BaseActivity
import com.orange.care.equipment.model.vm.HomelanVM
import app.restart.EquipmentViewModel
import analytics4.AnalyticsTracker

class StandbyExitDialogListener(
    val homelanVM: HomelanVM?,
    val loadingState: EquipmentViewModel?,
    private val context: Context,
    private val equipmentParams: HashMap<String, String>
) : DialogInterface.OnClickListener {

    /**
     * Set after the first positive click that reaches an activity, even when homelanVM is null and
     * nothing was observed, so later clicks on this listener never add an observer.
     */
    private var observing = false

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                AnalyticsTracker.track(
                    480,
                    "popin",
                    "valider",
                    "Sortir de veille",
                    "zone_internet",
                    null,
                    null,
                    equipmentParams
                )

                homelanVM?.setStandby(false)
                // walk up the context wrappers to the hosting activity
                var current: Context = context
                while (current is ContextWrapper) {
                    if (current is Activity) {
                        val activity: Activity = current
                        (activity as? BaseActivity)?.setPatienceVisible(true)
                        // The adapter is bound to the activity lifecycle when possible and is
                        // added only once per listener. No observer is added when homelanVM is
                        // null.
                        if (!observing) {
                            val observer = FunctionObserverAdapter(
                                StandbyExitCallback(
                                    this,
                                    activity
                                )
                            )
                            val owner = activity as? LifecycleOwner
                            if (owner != null) {
                                // Drops the adapter an earlier dialog of this activity added.
                                homelanVM?.setStandby?.removeObservers(owner)
                                homelanVM?.setStandby?.observe(owner, observer)
                            } else {
                                // Without a lifecycle owner the observer stays registered as long
                                // as the LiveData holds it, since nothing here removes it.
                                homelanVM?.setStandby?.observeForever(observer)
                            }
                            observing = true
                        }
                        return
                    }
                    current = current.baseContext
                }
                // Reached only when the context chain ends without an Activity; by then the
                // standby request was already sent and tracked.
                throw IllegalStateException("no activity")
            }
            // Annuler is only tracked; the dialog closes itself as with any AlertDialog button.
            DialogInterface.BUTTON_NEGATIVE -> {
                AnalyticsTracker.track(
                    480,
                    "popin",
                    "annuler",
                    "Sortir de veille",
                    "zone_internet",
                    null,
                    null,
                    equipmentParams
                )
            }

        }
    }

}
