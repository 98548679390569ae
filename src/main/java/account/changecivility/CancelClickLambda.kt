/*
 * Handles the cancel action of the civility change flow. It first logs an analytics event. If
 * civility data is loaded, it goes back. If not, it opens the preset action activity and closes
 * the current one.
 */
package account.changecivility

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import app.account2.AccountViewModel
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityFormActivity
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityPresetActionActivity

class CancelClickLambda(
    val viewModel: AccountViewModel,
    val context: Context,
) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.logEvent(496, "motif_changement", "annuler", "choix_motif_changement_etat_civil", "annuler", null, null, null)
        val isLoaded = this.viewModel.isCivilityLoaded()
        if (isLoaded) {
            // When civility is loaded but the context is not the form activity, the click does
            // nothing beyond the analytics event.
            if (context is AccountChangeCivilityFormActivity) {
                context.onBackPressed()
            }
        } else {
            val intent = Intent(context, AccountChangeCivilityPresetActionActivity::class.java)
            context.startActivity(intent)
            // The context must be an Activity here, or this cast throws.
            val activity = this.context as Activity
            activity.finish()
        }
    }
}
