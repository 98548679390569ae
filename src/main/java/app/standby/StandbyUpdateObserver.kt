/*
 * Follows a standby-level update through its result states. An empty result shows the switch
 * spinner. A success hands the returned standby value to StandbyLevelUpdater on the main thread. A
 * failure stops the spinner, shows an indefinite error snackbar and re-enables the switch 250 ms
 * later.
 */
package app.standby

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.orange.care.mlb.model.StandbyValue
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.appointment.model.ApiResult2

class StandbyUpdateObserver(private val a: StandbyFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        when (val state = p1 as ApiResult2<Any>) {
            is ApiResult2.Empty -> {
                a.standbySwitchList?.showLoading(true)
            }
            is ApiResult2.Success -> {
                // The success payload must be a StandbyValue, or the cast throws.
                val standbyValue = state.data as StandbyValue

                val offLEDs = true

                // A zero delay still defers the update to a later main-looper turn instead of
                // running it inside this callback. The LEDs flag passed along is fixed to true.
                Handler(Looper.getMainLooper()).postDelayed(StandbyLevelUpdater(a, standbyValue, offLEDs), 0L)
            }

            is ApiResult2.Failure -> {
                val exc = state.cause
                a.standbySwitchList?.showLoading(false)
                exc?.stackTrace

                // A checked switch selects the off message, and an unchecked one selects the on
                // message.
                val messageText = a.getString(
                        if (a.standbySwitchList!!.checked)
                            R.string.zenlania_nominal_eco_mode_snack_off_label
                        else
                            R.string.zenlania_nominal_eco_mode_snack_on_label
                )

                a.activity?.also { activity ->
                    activity.findViewById<View>(R.id.frame_layout)!!.also { anchor ->
                        activity.findViewById<View>(R.id.bottom_navigation)!!.also { dockView ->
                            Ob1CoreUIUtils.showOb1Snackbar(anchor, dockView,
                                    Snackbar.LENGTH_INDEFINITE,
                                    Ob1CoreUIUtils.getRessourceValue(activity, R.attr.ob1_icon_s_error),
                                    messageText)
                        }
                    }
                }

                a.standbySwitchList?.postDelayed({
                    a.standbySwitchList?.isEnabled = true
                }, 250)
            }
            else -> Unit
        }

    }
}
