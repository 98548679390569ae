/*
 * Shows a short snackbar that confirms a successful authentication-means action and asks the user
 * to authenticate again. Each origin-specific message and the fallback end with the same request.
 * Unlike the other notifiers, it also passes an action label.
 */
package account.authentication

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.ACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.DEACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.EDIT_PASSWORD

class ModificationSuccessPrompt(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<SnackbarHostState>
) {
    /**
     * state.value is read once per call. The snackbar gets the origin-specific text as its message
     * and a fixed generic text as its action label, which never depends on origin.
     */
    suspend fun notify() {
        // Short is set explicitly because Material3 makes a snackbar with an action label
        // Indefinite by default. Without it, the prompt would stay until tapped or dismissed. A
        // tap on the action makes the call return ActionPerformed, which is discarded.
        state.value.showSnackbar(
                when (result.origin) {
                    ACTIVATE_MC -> "Activation de Mobile Connect effectuée avec succès. Merci de vous authentifier"
                    DEACTIVATE_MC -> "Désactivation de Mobile Connect effectuée avec succès. Merci de vous authentifier"
                    EDIT_PASSWORD -> "Modification du mot de passe effectuée avec succès. Merci de vous authentifier"
                    else -> "Modification effectuée avec succès. Merci de vous authentifier"
                },
                "La modification a bien été effectuée. Merci de vous authentifier",
                duration = SnackbarDuration.Short,
        )
    }
}
