/*
 * Click action for the AOM setting, toggled by the current activation flag. When AOM is active, it
 * logs the deactivate event and sets activationState to true without launching anything;
 * AomDeactivationAction resets that flag. Otherwise it logs the activate event and starts the
 * ACTIVATE_AOM flow for the current identity.
 */
package account.authentication

import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import androidx.activity.result.ActivityResultLauncher
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.care.account.model.AuthnByApp

class AomActivationAction(
    private val authnByApp: AuthnByApp,
    private val activationState: MutableState<Boolean>,
    private val listener: ActivityResultLauncher<ManageAuthMean.AuthMeansActivation>
) : () -> Unit {
    override operator fun invoke() {
        // A null isActivated is treated as inactive, so it takes the activation branch.
        if (authnByApp.isActivated == true) {
            AnalyticsTracker.trackEvent(496, "gerer_securite", "desactiver_aom", "securite_aom_active", "desactiver_aom", null, null, null)
            activationState.value = true
        } else {
            AnalyticsTracker.trackEvent(496, "gerer_securite", "activer_aom", "securite_aom_desactive", "activer_aom", null, null, null)
            // The analytics event is already recorded when this throws for a missing manager.
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            // With no current identity nothing is launched, and the event stays logged.
            manager.getCurrentIdentity()?.let { identity ->
                listener.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.ACTIVATE_AOM))
            }
        }
    }
}
