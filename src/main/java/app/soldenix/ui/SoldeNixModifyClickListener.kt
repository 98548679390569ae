/*
 * Handles the modify button of a payment mean. If the pair carries a link, that link is opened.
 * Otherwise the click is tracked, the contract's cached form state is reset for a coordinate
 * change, the cached update response and form copy are cleared, and the form activity is launched.
 * The view holder fills the pair with the button label and, only for a foreign direct debit, the
 * server's link.
 */
package app.soldenix.ui

import android.view.View
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.soldenix.model.SoldeNixContract
import payment.cache.SoldeNixCache
import session.AppSession
import session.getContractsViewModel
import analytics4.AnalyticsTracker
import app.soldenix.ContractEditState

class SoldeNixModifyClickListener(private val pair: Pair<String, BasicLink?>, private val holder: SoldeNixSynthesisViewHolder, private val contract: SoldeNixContract) : (View) -> Unit {
    override fun invoke(v: View) {
        with (holder.soldeNixSynthesisRecyclerAdapter) {
            // Only pair.second decides the branch; the label in pair.first is not read here.
            if (pair.second != null)
                LinkOpener(pair.second as BasicLink).open(context, "mode_de_paiement", "modifier", "mode_de_paiement", "factures", contractId = AppSession.getContractsViewModel().selectedCid)
            else {
                AnalyticsTracker.trackClick(432, "mode_de_paiement", "modifier", "mode_de_paiement", "factures", AppSession.getContractsViewModel().selectedCid, null, null)
                // The reset runs before toIntent below, so the intent is built from INIT mode and
                // MODIF_COORD rather than from a state left by an earlier edit.
                SoldeNixCache.getManager(contract.cid ?: "").ibanFormState?.apply {
                    editMode = ContractEditState.EditMode.INIT
                    process = SoldeNixContract.MeanProcess.MODIF_COORD
                    isNewIban = false
                    isSubmitting = false
                }
                // Each line looks the manager up again by the same cid, so all changes land on the
                // same cached manager.
                SoldeNixCache.getManager(contract.cid ?: "").updatesResponse = null
                SoldeNixCache.getManager(contract.cid ?: "").ibanFormStateCopy = null

                try {
                    context.startActivity(SoldeNixCache.getManager(contract.cid ?: "").ibanFormState?.toIntent(context))
                } catch (npe: NullPointerException) { }
            }
        }
    }
}
