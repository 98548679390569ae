package app.cancellation

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel
import syvazo.SyvazoFragment

/**
 * Continue button handler: without a holder email it opens the email form, otherwise it calls the
 * confirmation service directly.
 */
class ContinueClickHandler(val fragment: CancellationOptionConfirmFragment, val cancellationOption: O2CancellationOption) : (View) -> Unit {
    override fun invoke(view: View) {
        // Tracking
        AnalyticsTracker.trackClick(432, if (fragment.isRollback) "resilier_option" else "confirmation", if (fragment.isRollback) "confirmer_annulation" else "confirmer_la_syvazo", if (fragment.isRollback) "resiloption_conditions_annulation_syvazo" else "resiloption_conditions_fin_engagement", if (fragment.isRollback) "confirmer_annulation" else "confirmer_la_syvazo", AppSession.getContractsViewModel().selectedCid, null, null)
        when {
            // Si on n'a pas l'adresse email du titulaire, alors on affiche le formulaire d'email
            cancellationOption.holderEmail.isNullOrEmpty() -> {
                fragment.viewModel.isLoading = true
                // Pushed under the SyvazoFragment class name, which is also its tag, so Back
                // returns to this confirmation screen.
                fragment.activity.supportFragmentManager.beginTransaction().setReorderingAllowed(true).addToBackStack(SyvazoFragment::class.java.name).replace(R.id.root_container, SyvazoFragment(), SyvazoFragment::class.java.name).commit()
            }
            // Si on a deja l'adresse email du titulaire, on appelle directement le service de confirmation de syvazo
            else -> fragment.loadOption()
        }
    }
}
