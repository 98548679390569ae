package account.authentication

import app.ui.ia_2
import app.ui.w9_2
import androidx.compose.runtime.MutableState
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.ACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.DEACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.EDIT_PASSWORD

/**
 * Cancellation counterpart with the same shape as the other notifiers. Only the texts differ.
 */
class ActionCancelNotifier(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<ia_2>
) {
    suspend fun notify() {
        ia_2.b(
            state.value,
            when (result.origin) {
                // Unlisted origins fall back to a generic "modification cancelled" text, so no
                // origin is left without a message.
                ACTIVATE_MC -> "Activation de Mobile Connect annulée"
                DEACTIVATE_MC -> "Désactivation de Mobile Connect annulée"
                EDIT_PASSWORD -> "Modification du mot de passe annulée"
                else -> "Modification annulée"
            },
            w9_2.Short
        )
    }
}
