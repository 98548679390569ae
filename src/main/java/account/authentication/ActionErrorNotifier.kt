/*
 * Shows a short snackbar saying that an authentication-means action failed, with text chosen from
 * the result's origin and a retry-later text for any other origin.
 */
package account.authentication

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.ACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.DEACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.EDIT_PASSWORD

/**
 * Takes the same result and host-state pair as the cancel and success notifiers; only the message
 * texts differ.
 */
class ActionErrorNotifier(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<SnackbarHostState>
) {
    /**
     * Reads state.value at call time and suspends until the snackbar is dismissed or times out.
     * The returned SnackbarResult is ignored, so callers only learn that the snackbar has closed.
     */
    suspend fun notify() {

        state.value.showSnackbar(
            when (result.origin) {
                ACTIVATE_MC -> "Erreur lors de l'activation de Mobile Connect"
                DEACTIVATE_MC -> "Erreur lors de la désactivation de Mobile Connect"
                EDIT_PASSWORD -> "Erreur lors de la modification du mot de passe"
                else -> "Erreur. Merci de réessayer plus tard."
            },
            duration = SnackbarDuration.Short
        )
    }
}
