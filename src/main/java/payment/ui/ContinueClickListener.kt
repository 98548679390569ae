package payment.ui

import android.view.View
import analytics4.AnalyticsTracker
import payment.cache.SoldeNixCache

class ContinueClickListener(
    private val fragment: IbanChoiceFragment
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        // Dans le cas normal, je continue le parcours de changement ou de création d’iban
        if (fragment.existingIbanItem!!.checked) {
            val manager = SoldeNixCache.getManager(
                fragment.contractId ?: ""
            ).ibanFormState!!
            manager.iban =
                SoldeNixCache.getManager(
                    fragment.contractId ?: ""
                ).ibanFormState!!.contract.iban!!
        }

        // The click is recorded before the host is cast to SoldeNixEditActivity, so any
        // other host throws after tracking.
        AnalyticsTracker.trackClick(
            432,
            "bandeau",
            "Continuer",
            "mode_de_paiement_choix_iban",
            "factures",
            fragment.contractId,
            null,
            null
        )

        (fragment.activity as SoldeNixEditActivity).startEditFlow()
    }

}
