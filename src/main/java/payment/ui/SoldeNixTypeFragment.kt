/*
 * Shows the payment-type choice for one contract and stores the chosen process in that contract's
 * cached form state. onCreateView reads the contract id from the arguments. Each onResume records
 * the page, finishes the activity if SoldeNixCache has no form state for the id, hides the
 * content, and starts a fetch whose results go to SoldeNixEditCallback. The three radio items
 * share one TypeClickListener, which checks only the clicked item and writes the matching process.
 */
package payment.ui

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.layout.insets.SoldeNixEditCallback
import app.util5.ContractIds
import app.config4.UrlResolver
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList
import payment.cache.SoldeNixCache
import com.orange.care.soldenix.model.SoldeNixContract

class SoldeNixTypeFragment : IcsProgressFragment() {

    /**
     * This is assigned in onCreateView, and a missing id in the arguments throws there because of
     * the non-null assertion.
     */
    lateinit var contractId: String
    var mainLayout: LinearLayout? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null
    /**
     * These stay null until assigned. TypeClickListener dereferences all three radios with !!, so
     * a click before they are set throws.
     */
    var prelevementRadio: Ob1RadioButtonList? = null
    var nonDomicilieRadio: Ob1RadioButtonList? = null
    var tipRadio: Ob1RadioButtonList? = null

    private val viewModel by viewModels<SoldeNixViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contractId =
            ContractIds.getContractIdFromBundle(
                arguments
            )!!
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackPage(
            312,
            null,
            "mode_de_paiement_choix_mode_de_paiement",
            "factures",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "XEDpc9x4" else "dQlvN7af",
            null
        )

        // Without the per-contract form state the screen cannot proceed, so the activity is
        // finished and the rest of onResume is skipped.
        SoldeNixCache.getManager(contractId).ibanFormState ?: run {
            // invalid state
            activity?.finish()
            return
        }

        // Content stays hidden, without animation, until the fetch result reaches
        // SoldeNixEditCallback.
        setContentShown(false, false)

        viewModel.apply {
            // The fragment label is needed because an unqualified contractId inside apply refers
            // to the view model's own property.
            contractId = this@SoldeNixTypeFragment.contractId
            // Observers from an earlier resume are removed before a new one is added, so each
            // resume leaves one observer and results are not handled twice.
            contractsResult.removeObservers(viewLifecycleOwner)
            launchFetch()
        }.contractsResult.observe(
            viewLifecycleOwner,
            SoldeNixEditCallback(this@SoldeNixTypeFragment, 1)::invoke
        )
    }

    inner class TypeClickListener
        : View.OnClickListener {
        // Each radio is checked only if its id matches the clicked view. A view with none of the
        // three ids unchecks all of them and sets no process.
        override fun onClick(v: View) {

            // Solution de facilité pour n’avoir qu’un seul click handler sur les trois Ob1RadioButtonList
            prelevementRadio!!.checked =
                v.id == R.id.payment_mean_edit_filter_type_fragment_orb_prelevement
            nonDomicilieRadio!!.checked =
                v.id == R.id.payment_mean_edit_filter_type_fragment_orb_nonDomicilie
            tipRadio!!.checked =
                v.id == R.id.payment_mean_edit_filter_type_fragment_orb_tip

            // Only the checked item records its click and selects its process; the process is
            // not set when there is no edit state.
            if (prelevementRadio!!.checked) {
                AnalyticsTracker.trackClick(
                    432,
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(R.string.payment_mean_payment_type_prelevement),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    contractId,
                    null,
                    null
                )

                SoldeNixCache.getManager(
                    contractId
                ).ibanFormState?.process = SoldeNixContract.MeanProcess.PRELEVEMENT
            } else if (nonDomicilieRadio!!.checked) {
                AnalyticsTracker.trackClick(
                    432,
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(R.string.payment_mean_payment_type_non_domicilie),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    contractId,
                    null,
                    null
                )

                SoldeNixCache.getManager(
                    contractId
                ).ibanFormState?.process = SoldeNixContract.MeanProcess.NON_DOMICILIE
            } else if (tipRadio!!.checked) {
                AnalyticsTracker.trackClick(
                    432,
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(R.string.payment_mean_payment_type_tip),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    contractId,
                    null,
                    null
                )

                SoldeNixCache.getManager(
                    contractId
                ).ibanFormState?.process = SoldeNixContract.MeanProcess.TIP
            }
        }
    }
}
