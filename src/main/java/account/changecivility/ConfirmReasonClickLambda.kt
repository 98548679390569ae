/*
 * Handles the confirm button on the reason choice screen. With no reason selected, it only flags
 * submit as disabled. Otherwise it clears the flag, logs the chosen reason's code, and navigates
 * to the "identity_form" route.
 */
package account.changecivility

import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import androidx.navigation.NavController

import com.orange.care.account.model.ChangeCivilityReason

class ConfirmReasonClickLambda(
    val reasons: List<ChangeCivilityReason>?,
    val navController: NavController,
    val selectedReasonId: MutableState<String?>,
    val isSubmitDisabled: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val selectedId = selectedReasonId.value
        if (selectedId == null) {
            isSubmitDisabled.value = true
        } else {
            isSubmitDisabled.value = false
            // If reasons is null or no id matches, code becomes empty and the label is
            // "continuer_". A reason coded "X" gives "continuer_X".
            val reason = reasons?.firstOrNull { it.id == selectedReasonId.value }
            val code = reason?.code ?: ""
            val label = "continuer_$code"
            AnalyticsTracker.logEvent(496, "motif_changement", label, "choix_motif_changement_etat_civil", label, null, null, null)
            this.navController.navigate("identity_form")
        }
    }
}
