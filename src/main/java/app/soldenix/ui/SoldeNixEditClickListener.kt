/*
 * Starts the IBAN edit flow for a direct-debit contract. It rewrites the form state cached in the
 * contract's manager, then launches the activity built from that state.
 */
package app.soldenix.ui

import android.view.View
import com.orange.care.soldenix.model.SoldeNixContract
import payment.cache.SoldeNixCache
import app.soldenix.ContractEditState

class SoldeNixEditClickListener(private val contract: SoldeNixContract, private val holder: SoldeNixSynthesisViewHolder): (View) -> Unit {
    //Click sur Edit
    override fun invoke(v: View) {
        val aManager = SoldeNixCache.getManager(contract.cid ?: "")
        // Mode is read from isNewIban before the next line clears it: a pending new IBAN gives
        // NEW_IBAN, anything else gives IBAN.
        aManager.ibanFormState?.editMode = if (aManager.ibanFormState?.isNewIban == true) ContractEditState.EditMode.NEW_IBAN else ContractEditState.EditMode.IBAN
        aManager.ibanFormState?.isNewIban = false
        aManager.ibanFormState?.pendingAction = null
        // Clearing the pending action and IBAN means the form opens without earlier input.
        aManager.ibanFormState?.iban = null

        // The activity is started from the adapter's context, not the clicked view's.
        var context = holder.soldeNixSynthesisRecyclerAdapter.context
        try {
            context.startActivity(aManager.ibanFormState?.toIntent(context))
        } catch (npe: NullPointerException) { }
    }
}
