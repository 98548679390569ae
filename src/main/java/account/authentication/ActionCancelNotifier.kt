/*
 * Shows a short snackbar saying that an authentication-means action was cancelled, with text
 * chosen from the result's origin and a generic cancellation text for any other origin.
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
 * Keeps the MutableState wrapper rather than the host itself, so notify uses whichever
 * SnackbarHostState the state holds when it runs, not the one it held at construction.
 */
class ActionCancelNotifier(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<SnackbarHostState>
) {
    /**
     * Suspends until the snackbar closes; if the same host is already showing one, it waits for
     * that one to finish first.
     */
    suspend fun notify() {
        state.value.showSnackbar(
            when (result.origin) {
                ACTIVATE_MC -> "Activation de Mobile Connect annulée"
                DEACTIVATE_MC -> "Désactivation de Mobile Connect annulée"
                EDIT_PASSWORD -> "Modification du mot de passe annulée"
                else -> "Modification annulée"
            },
            duration = SnackbarDuration.Short
        )
    }
}
