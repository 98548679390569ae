/*
 * Clears activationState, then starts the DEACTIVATE_AOM flow through the launcher for the current
 * identity, when there is one.
 */
package account.authentication

import androidx.compose.runtime.MutableState
import app.auth2.AuthenticationManager
import androidx.activity.result.ActivityResultLauncher
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean

class AomDeactivationAction(
    private val activationState: MutableState<Boolean>,
    private val listener: ActivityResultLauncher<ManageAuthMean.AuthMeansActivation>
) : () -> Unit {
    override operator fun invoke() {
        // The flag is cleared first, so it is false even if the manager check throws or no
        // identity exists.
        activationState.value = false
        val manager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        manager.getCurrentIdentity()?.let { identity ->
            listener.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.DEACTIVATE_AOM))
        }
    }
}
