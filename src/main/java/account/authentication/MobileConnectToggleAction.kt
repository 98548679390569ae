/*
 * Click action that flips Mobile Connect to the opposite of its current state. It records an
 * analytics event labelled with labelPair.first, fetches the current identity from the
 * AuthenticationManager singleton, and launches either DEACTIVATE_MC or ACTIVATE_MC through the
 * launcher.
 */
package account.authentication

import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import androidx.activity.result.ActivityResultLauncher
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.care.account.model.MobileConnect

class MobileConnectToggleAction(
    private val mobileConnect: MobileConnect,
    private val labelPair: Pair<String, *>,
    private val listener: ActivityResultLauncher<ManageAuthMean.AuthMeansActivation>
) : () -> Unit {
    override operator fun invoke() {
        // A null isActivated counts as off, so it leads to ACTIVATE_MC.
        if (mobileConnect.isActivated == true) {
            AnalyticsTracker.trackEvent(496, "gerer_securite", "desactiver_mobile_connect", labelPair.first, "desactiver_mobile_connect", null, null, null)
            // A missing singleton throws here, after the event has already been tracked.
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            // When getCurrentIdentity returns null the launch is skipped, and the caller gets no
            // signal.
            manager.getCurrentIdentity()?.let { identity ->
                listener.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.DEACTIVATE_MC))
            }
        } else {
            AnalyticsTracker.trackEvent(496, "gerer_securite", "activer_mobile_connect", labelPair.first, "activer_mobile_connect", null, null, null)
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            manager.getCurrentIdentity()?.let { identity ->
                listener.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.ACTIVATE_MC))
            }
        }
    }
}
