/*
 * Records which kind of IBAN (existing or new) the user picks for a contract and refreshes that
 * contract's data each time the screen resumes. contractId is read in onCreateView and keys every
 * SoldeNixCache lookup that follows. On resume the fragment tracks the page and finishes the
 * activity when the cached manager has no ibanFormState. Otherwise it starts a view-model fetch
 * and routes contractsResult to SoldeNixIbanStateHandler. The inner click listener keeps the two
 * radio items mutually exclusive and writes the choice into the same cached form state that
 * onResume checks.
 */
package payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import analytics4.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList
import payment.cache.SoldeNixCache

/**
 *
 * Let the user choose between new IBAN and an existing IBAN
 *
 */
class IbanChoiceFragment : IcsProgressFragment() {

    var container: LinearLayout? = null
    var existingIbanItem: Ob1RadioButtonList? = null
    var newIbanItem: Ob1RadioButtonList? = null
    var primaryButton: Button? = null
    var secondaryButton: Button? = null
    /**
     * Nullable because the arguments may lack an id. Cache lookups then use an empty key instead
     * of failing.
     */
    var contractId: String? = null

    private val viewModel: SoldeNixViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super so that onResume and the click listener see the id.
        contractId = ContractIds.getContractIdFromBundle(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackPage(440, null, "mode_de_paiement_choix_iban", "factures", null, contractId, null, null)

        val manager = SoldeNixCache.getManager(contractId ?: "")
        // A missing form state means there is nothing to choose for, so the screen closes instead
        // of showing an empty choice.
        if (manager.ibanFormState == null) {
            activity?.finish()
            return
        }

        setContentShown(false, false)

        // Checks for new data
        viewModel.contractId = this.contractId
        // The fetch may swap in a new LiveData, so the previous resume's observer is removed first.
        viewModel.contractsResult.removeObservers(viewLifecycleOwner)
        // The observer is attached after launchFetch, so it binds to whichever LiveData is current
        // once the fetch has started.
        viewModel.launchFetch()
        // SoldeNixIbanStateHandler gets contract results only while the view lifecycle is
        // active.
        viewModel.contractsResult.observe(viewLifecycleOwner, Observer(SoldeNixIbanStateHandler(this@IbanChoiceFragment)))
    }

    /**
     *  Listener for clicks on both radio button fields
     */
    inner class IbanOptionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Each item is checked only when its own id matches. A view with neither id unchecks
            // both items, no branch below runs, and isNewIban keeps its previous value.
            existingIbanItem!!.checked = v.id == R.id.payment_mean_edit_ibans_fragment_orb_existingIban
            newIbanItem!!.checked = v.id == R.id.payment_mean_edit_ibans_fragment_orb_newIban

            if (existingIbanItem!!.checked) {
                AnalyticsTracker.trackAction(432, "mode_de_paiement_choix_iban", "Compte bancaire existant", "mode_de_paiement_choix_iban", "factures", contractId, null, null)

                // The safe call drops the choice silently if the form state was cleared after
                // onResume checked it.
                SoldeNixCache.getManager(contractId ?: "").ibanFormState?.isNewIban = false

            } else if (newIbanItem!!.checked) {
                AnalyticsTracker.trackAction(432, "mode_de_paiement_choix_iban", "Nouveau compte bancaire", "mode_de_paiement_choix_iban", "factures", contractId, null, null)

                SoldeNixCache.getManager(contractId ?: "").ibanFormState?.isNewIban = true
            }
        }
    }
}
