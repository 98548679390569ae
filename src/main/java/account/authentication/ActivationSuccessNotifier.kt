/*
 * Shows a short snackbar confirming that an authentication-means action succeeded, with text
 * chosen from the result's origin and a generic success text for any other origin.
 */
package account.authentication

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.ACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.DEACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.EDIT_PASSWORD

class ActivationSuccessNotifier(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<SnackbarHostState>
) {
    /**
     * No action label is passed, so the snackbar can only time out or be dismissed. The call
     * returns once it has closed, and any result is dropped.
     */
    suspend fun notify() {
        state.value.showSnackbar(
            when (result.origin) {
                ACTIVATE_MC -> "Activation de Mobile Connect effectuée avec succès"
                DEACTIVATE_MC -> "Désactivation de Mobile Connect effectuée avec succès"
                EDIT_PASSWORD -> "Modification du mot de passe effectuée avec succès"
                else -> "Modification effectuée avec succès"
            },
            duration = SnackbarDuration.Short
        )
    }
}
