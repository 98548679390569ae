/*
 * Reacts to each capabilities result for the Wi-Fi settings screen by enabling or locking its
 * Wi-Fi and planning switches, then deciding whether to reload Wi-Fi and schedule data. On
 * success, the gateway's eco mode is checked before its standby mode to set the switch state. On
 * failure, both switches are disabled, their spinners stop, and any user-facing text goes to
 * showError. Any other result is ignored.
 */
package app.standby

import android.view.View
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.mysosh.R
import app.appointment.model.ApiResult2
import app.billing.ErableException
import standby.WifiSettingsFragment

class CapabilitiesStateObserver(private val a: WifiSettingsFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The observer is a plain function, so the payload type is only asserted here, and a value
        // that is not an ApiResult2 throws ClassCastException.
        val state = p1 as ApiResult2<CapabilitiesValue?>
        when (state) {
            is ApiResult2.Success -> {
                val capabilitiesValue: CapabilitiesValue? = state.data

                // A success carrying null data leaves every view untouched and triggers no reload.
                capabilitiesValue?.apply {
                    // Planning management is enabled first. Only the DEEP checks below turn it off
                    // again, so a WEAK mode keeps it usable.
                    a.managePlanningItem?.isEnabled = true

                    // WEAK or DEEP  = Home Gateway Eco-Mode enable/active
                    if (ecoMode == "DEEP" || ecoMode == "WEAK") {
                        a.standbyMessage?.visibility = View.VISIBLE
                        a.wifiSwitch?.isEnabled = false
                        a.planningSwitch?.isEnabled = false
                        a.showDialog(titleId = R.string.zenlania_nominal_eco_mode_deep_info_title, messageId = R.string.zenlania_nominal_eco_mode_deep_wifi_info_label)

                        if (ecoMode == "DEEP")
                            a.managePlanningItem?.isEnabled = false

                        // WEAK or DEEP  = Home Gateway Standby-Mode enable/active
                    } else if (standbyMode == "DEEP" || standbyMode == "WEAK") {

                        // This branch runs only when eco mode is neither DEEP nor WEAK. If both
                        // modes are set, eco mode wins and its dialog is the one shown.
                        a.standbyMessage?.visibility = View.VISIBLE
                        a.wifiSwitch?.isEnabled = false
                        a.planningSwitch?.isEnabled = false
                        a.showDialog(titleId = R.string.zenlania_nominal_wifi_info_title, messageId = R.string.zenlania_nominal_wifi_info_label)

                        if (standbyMode == "DEEP")
                            a.managePlanningItem?.isEnabled = false

                    } else { // Home Gateway Inactive
                        a.standbyMessage?.visibility = View.GONE

                        a.wifiSwitch?.isEnabled = true
                        a.planningSwitch?.isEnabled = true
                    }

                    // && binds tighter than ||, so the reload is skipped only when hgwId is "LB6"
                    // and both modes are "DEEP". For example, "LB6" with eco DEEP and standby WEAK
                    // still reloads.
                    if (hgwId == "LB6" && (standbyMode != "DEEP" || ecoMode != "DEEP") || hgwId != "LB6") {
                        a.homelanVm.getWifi()
                        a.homelanVm.getSchedule()
                    } else {
                        // No reload will arrive to settle the switches, so their spinners are
                        // stopped and both are shown unchecked.
                        a.wifiSwitch?.showLoading(false)
                        a.wifiSwitch?.checked = false

                        // Reset plannning state
                        a.planningSwitch?.showLoading(false)
                        a.planningSwitch?.checked = false
                    }
                }

            }

            is ApiResult2.Failure -> {
                val exc = state.cause

                a.wifiSwitch?.isEnabled = false
                a.planningSwitch?.isEnabled = false

                // Make we clean the item state
                a.wifiSwitch?.showLoading(false)
                a.planningSwitch?.showLoading(false)

                // Both messages stay null unless the cause is an ErableException, so showError can
                // receive two nulls.
                var userMessage: String? = null
                var userSubMessage: String? = null
                if (exc is ErableException) {
                    userMessage = exc.userMessage
                    userSubMessage = exc.userSubMessage
                }
                a.showError(userMessage, userSubMessage)
            }

            else -> {}
        }

    }
}
