/*
 * Dispatches results by kind. Kind 0 takes an equipment load result for the Wi-Fi settings
 * fragment. It shows the repeater link only when a successful result lists an extender action, and
 * wires the link to that action; otherwise the link is hidden. Any other kind handles an
 * authentication means activation result for the account view model. A success reloads
 * authentication, and for an activation it also sets navigation. An error from a listed activation
 * or deactivation sets refreshing.
 */
package app.standby

import android.view.View
import app.account2.AccountViewModel
import app.appointment.model.ApiResult2
import app.util5.ClickBinder
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.care.equipment.model.Equipment
import standby.WifiSettingsFragment

class ResultDispatcher(val kind: Int, val owner: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val f = owner as WifiSettingsFragment
                val res = value as ApiResult2<Equipment>
                if (res is ApiResult2.Success<Equipment>) {
                    // A successful result with no actions returns here and leaves the link's
                    // visibility as it was.
                    val actions = res.data.actions ?: return
                    // The repeater link is only offered when the equipment has a Wi-Fi extender action
                    val extender = actions.firstOrNull { it.id == "wifiRepeater" || it.id == "wifiSerenite" }
                    if (extender != null) {
                        f.shareKeyItem?.getvSeparator()!!.visibility = View.VISIBLE
                        f.repeaterLinkItem?.visibility = View.VISIBLE
                        // Only the first matching action is bound, so when both ids are present
                        // the one listed first wins.
                        f.repeaterLinkItem?.let { b -> ClickBinder.bind(b, RepeaterLinkClickHandler(f, extender)) }
                    } else {
                        f.repeaterLinkItem?.visibility = View.GONE
                    }
                } else {
                    f.repeaterLinkItem?.visibility = View.GONE
                }
            }
            else -> {
                val vm = owner as AccountViewModel
                val status = value as ManageAuthMean.ActivationResult
                val sb2 = StringBuilder()
                sb2.append(status.status)
                sb2.toString()
                when (status.status) {
                    ManageAuthMean.ActivateStatus.SUCCESS -> {
                        // A success for a deactivation only reloads authentication, without
                        // navigating.
                        if (status.origin in ACTIVATION) {
                            vm.isNavigating.value = true
                        }
                        vm.loadAuthentication()
                    }
                    ManageAuthMean.ActivateStatus.ERROR -> if (status.origin in ACTIVATION || status.origin in DEACTIVATION) {
                        vm.isRefreshing.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    private companion object {
        // The sign-in library names each means' activation and deactivation apart.
        val ACTIVATION = setOf(ManageAuthMean.AuthMeansAction.ACTIVATE_MC, ManageAuthMean.AuthMeansAction.ACTIVATE_AOM)
        val DEACTIVATION = setOf(ManageAuthMean.AuthMeansAction.DEACTIVATE_MC, ManageAuthMean.AuthMeansAction.DEACTIVATE_AOM)
    }
}
