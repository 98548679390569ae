/*
 * Observes one of two unrelated results, chosen by the index given at construction. Any nonzero
 * index treats the target as the appointment screen and stores the reasons from a success. Index 0
 * treats it as the Wi-Fi settings screen and handles a schedule update result. For the schedule, a
 * success refreshes the planning switch through updateScheduleState. A failure stops the switch
 * spinner, re-attaches its click listener, shows an indefinite error snackbar and queues a resync.
 */
package app.standby

import standby.WifiSettingsFragment
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.appointment.model.ApiResult2
import app.appointment4.StoreAppointmentFragment
import com.orange.care.rdv.model.appointment.Reason

class SettingsStateObserver(private val target: IcsProgressFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (index != 0) {
            // The cast throws if the target's type does not match the index, so callers must pair
            // them.
            val fragment = target as StoreAppointmentFragment
            val appt = p1 as ApiResult2<List<Reason>>
            if (appt is ApiResult2.Success)
                // A failure or empty result keeps the previously stored reasons.
                fragment.reasons = appt.data

        } else {
            val fragment = target as WifiSettingsFragment
            when (val state = p1 as ApiResult2<Any>) {
                is ApiResult2.Success -> {
                    fragment.updateScheduleState()
                }
                is ApiResult2.Failure -> {
                    fragment.planningSwitch?.showLoading(false)
                    fragment.planningSwitch?.setOnClickListener(ActionClickListener(fragment))

                    fragment.activity?.also { activity ->
                        activity.findViewById<View>(R.id.frame_layout).also { anchor ->
                            activity.findViewById<View>(R.id.bottom_navigation).also { dockView ->

                                val messageIconId = Ob1CoreUIUtils.getRessourceValue(activity, R.attr.ob1_icon_s_error)

                                // The text follows the stored schedule's enable flag. A null
                                // schedule or null flag counts as off.
                                val messageText = fragment.getString(
                                        if (fragment.homelanVm.homelanManager.scheduleValue?.enable == true)
                                            R.string.zenlania_nominal_planning_snack_on_label
                                        else
                                            R.string.zenlania_nominal_planning_snack_off_label
                                )
                                Ob1CoreUIUtils.showOb1Snackbar(anchor, dockView,
                                        Snackbar.LENGTH_INDEFINITE, messageIconId, messageText
                                )
                            }
                        }
                    }

                    // HomelanScheduleSync runs 250 ms later on the UI thread, and is not posted at
                    // all when the switch is null.
                    fragment.planningSwitch?.postDelayed(
                            HomelanScheduleSync(fragment),
                            250
                    )
                }
                else -> {}
            }
        }
    }
}
