package account.authentication

import app.ui.ia_2
import app.ui.w9_2
import androidx.compose.runtime.MutableState
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.ACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.DEACTIVATE_MC
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction.EDIT_PASSWORD

/**
 * Uses the same origin-to-text mapping as ActivationSuccessNotifier, but every text also asks the
 * user to authenticate again.
 */
class ModificationSuccessPrompt(
    private val result: ManageAuthMean.ActivationResult,
    private val state: MutableState<ia_2>
) {
    /**
     * state.value is read once per call. ia_2.b_2 gets the origin-specific text first and a fixed
     * generic text second, which never depends on origin.
     */
    suspend fun notify() {
        state.value.a(
            ia_2.b_2(
                when (result.origin) {
                    ACTIVATE_MC -> "Activation de Mobile Connect effectuée avec succès. Merci de vous authentifier"
                    DEACTIVATE_MC -> "Désactivation de Mobile Connect effectuée avec succès. Merci de vous authentifier"
                    EDIT_PASSWORD -> "Modification du mot de passe effectuée avec succès. Merci de vous authentifier"
                    else -> "Modification effectuée avec succès. Merci de vous authentifier"
                },
                "La modification a bien été effectuée. Merci de vous authentifier",
                w9_2.Short,
            )
        )
    }
}
