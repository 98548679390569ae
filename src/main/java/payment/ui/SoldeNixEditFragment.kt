/*
 * Shows the choices for editing a payment mean and records which one the user taps. On resume the
 * fragment uses the contract id read in onCreateView to fetch a SoldeNixManager from
 * SoldeNixCache, and it closes the activity when that manager or its form state is missing.
 * Otherwise it hides the content, passes the contract id to the view model, starts a fetch and
 * hands the results to SoldeNixStateObserver. ProcessChoiceClickListener keeps the three radio
 * lists exclusive and writes the chosen process and analytics key into shared state.
 */
package payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.bills.BillViewModel
import payment.cache.SoldeNixCache
import com.orange.care.bill.model.NavigationLink
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList
import app.soldenix.SoldeNixManager
import session.AppSession
import session.getContractsViewModel
import app.util5.ContractIds

class SoldeNixEditFragment : IcsProgressFragment() {

    ///////////////////////////////////////////////////
    // VIEW
    ///////////////////////////////////////////////////

    var container: LinearLayout? = null
    var backButton: Button? = null
    var validateButton: Button? = null

    /**
     * ProcessChoiceClickListener dereferences all three lists with !!, so they must be assigned
     * before any tap reaches it.
     */
    var bankCoordsList: Ob1RadioButtonList? = null
    var otherMeanList: Ob1RadioButtonList? = null
    var debitDateList: Ob1RadioButtonList? = null


    /**
     * Set in each onResume from SoldeNixCache; the click listener writes the chosen process into
     * its ibanFormState.
     */
    var meanDetail: SoldeNixManager? = null

    ///////////////////////////////////////////////////
    // DATA
    ///////////////////////////////////////////////////
    var soldeNixContract: SoldeNixContract? = null
    var editDebitDateLink: NavigationLink? = null
    var contractId: String? = null
    var contractItem: ContractItem? = null

    private val soldeNixViewModel by viewModels<SoldeNixViewModel>()
    val contractViewModel by viewModels<BillViewModel>()

    inner class ProcessChoiceClickListener : View.OnClickListener {
        override fun onClick(view: View) {

            // A list is checked only when the tapped view has its id; a tap on orbEditDebitDate
            // clears the other two and takes the debit-date branch below.
            bankCoordsList!!.checked = view.id == R.id.payment_mean_edit_fragment_orb_coord
            otherMeanList!!.checked =
                view.id == R.id.payment_mean_edit_fragment_orb_otherMean
            debitDateList!!.checked = view.id == R.id.orbEditDebitDate

            if (bankCoordsList!!.checked) {
                actionKey = "mettre_a_jour_vos_coordonnes_bancaires"
                meanDetail?.ibanFormState?.process = SoldeNixContract.MeanProcess.MODIF_COORD
            } else if (otherMeanList!!.checked) {
                actionKey = "choisir_un_autre_mode_de_paiement"
                meanDetail?.ibanFormState?.process = SoldeNixContract.MeanProcess.UNKNOWN
            } else if (debitDateList!!.checked) {
                actionKey = "modifier_votre_date_prelevement"
                meanDetail?.ibanFormState?.process = SoldeNixContract.MeanProcess.EDIT_DEBIT_DATE
            }
        }

    }

    /**
     * Stays empty until a choice is tapped; each branch above sets the analytics key for that
     * choice.
     */
    var actionKey = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before the base view is built so that onResume can use it; a null id makes onResume
        // finish the activity.
        contractId = ContractIds.getContractIdFromBundle(arguments)
        contractItem = AppSession.getContractsViewModel().findContractItem(contractId)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage(
            440, null, "mode_de_paiement_choix_modification",
            "factures", null, contractId, null, null
        )

        meanDetail = if (contractId != null) SoldeNixCache.getManager(contractId!!) else null
        if (meanDetail?.ibanFormState == null) {
            activity?.finish()
            return
        }

        setContentShown(false, false)
        soldeNixViewModel.contractId = contractId
        // The fetch may swap in a new LiveData, so the previous resume's observer is removed first.
        soldeNixViewModel.contractsResult.removeObservers(viewLifecycleOwner)
        soldeNixViewModel.launchFetch()
        soldeNixViewModel.contractsResult.observe(viewLifecycleOwner, SoldeNixStateObserver(this))
    }


}
