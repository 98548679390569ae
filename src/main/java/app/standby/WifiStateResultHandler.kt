/*
 * Handles the result of a Wi-Fi state request for WifiSettingsFragment. The result is cast to
 * ApiResult2. A Success passes its data to updateWifiState. A Failure stops the switch's loading,
 * makes a click on the switch run a retry, schedules a WifiStateSync after 250 ms, and shows an
 * error snackbar whose text depends on whether the failure was an OfflineException and on the
 * cached Wi-Fi state.
 */
package app.standby

import standby.WifiSettingsFragment
import android.view.View
import app.billing.OfflineException
import com.google.android.material.snackbar.Snackbar
import com.orange.care.mlb.model.WifiState
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.appointment.model.ApiResult2
import app.util5.bind

internal class WifiStateResultHandler(private val fragment: WifiSettingsFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A null or non-ApiResult2 value makes the cast throw ClassCastException; results that are
        // neither Success nor Failure are ignored.
        when(val state = result as ApiResult2<*>) {
            is ApiResult2.Success<*> -> {
                // The data is cast to a nullable WifiState, so a null payload is passed on as
                // null.
                fragment.updateWifiState(state.data as WifiState?, true)
            }
            is ApiResult2.Failure -> {
                val throwable = state.cause

                with(fragment) {
                    wifiSwitch?.showLoading(false)
                    // After a failure, a click on the switch runs RetryClickListener.
                    wifiSwitch?.bind { RetryClickListener(this)(it) }
                    wifiSwitch?.postDelayed(WifiStateSync(this), 250)
                    throwable?.stackTrace

                    // Show error using Snackbar
                    activity?.let {
                        // Only the snackbar needs the activity; if the fragment is detached, the
                        // switch is still reset but no message is shown.
                        val isInternetError = throwable is OfflineException
                        val frameLayout = it.findViewById<View>(R.id.frame_layout)
                        val bottomNavigation = it.findViewById<View>(R.id.bottom_navigation)
                        val iconColor = Ob1CoreUIUtils.getRessourceValue(it, R.attr.ob1_icon_s_error)
                        // This holds a Snackbar length constant, short for offline errors and long
                        // otherwise, and is passed as the third argument of showOb1Snackbar.
                        val iconRes = if (isInternetError) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG
                        // An offline error takes priority over the Wi-Fi state; otherwise the text
                        // follows homelanManager.wifiState.enable, and a missing state counts as
                        // off.
                        val textRes = if (isInternetError)
                            R.string.zenlania_nominal_wifi_snack_no_internet_label
                        else if (homelanVm.homelanManager.wifiState?.enable == true)
                            R.string.zenlania_nominal_wifi_snack_on_label
                        else
                            R.string.zenlania_nominal_wifi_snack_off_label
                        Ob1CoreUIUtils.showOb1Snackbar(
                                frameLayout,
                                bottomNavigation,
                                iconRes,
                                iconColor,
                                getString(textRes)
                        )
                    }

                }
            }
            else -> {}
        }
    }
}
