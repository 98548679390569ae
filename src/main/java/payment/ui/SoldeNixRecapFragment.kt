/*
 * Shows a recap of the new payment mean before it is applied. On each resume it hides the content
 * and reads the contract's cached IBAN form state. With no form state it closes the activity; with
 * a pending edit it loads the IBAN and observes it through PaymentStateObserver; otherwise it
 * calls showRecap at once. showRecap binds the views on its first call, fills the offer, line,
 * action, new-mean and reminder texts from the form state and contract item, then shows the
 * content. Validate starts the host's edit flow and cancel finishes the activity.
 */
package payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.util5.ClickBinder
import app.util5.ContractIds
import app.config4.UrlResolver
import app.soldenix.SoldeNixManager
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import payment.cache.SoldeNixCache
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel

/**
 * Page de récapitulatif des anciens et nouveaux réglèments
 */
class SoldeNixRecapFragment : IcsProgressFragment() {

    @JvmField
    var mainLayout: LinearLayout? = null
    private var actionText: TextView? = null
    private var offerText: TextView? = null
    private var lineNumberText: TextView? = null
    private var newStateText: TextView? = null
    private var newMeanText: TextView? = null
    private var reminderText: TextView? = null

    private var validateButton: Button? = null
    private var cancelButton: Button? = null
    private val viewModel: SoldeNixViewModel by viewModels()

    /**
     * Set in onCreateView, falling back to an empty string when the arguments hold no id;
     * showRecap and onResume read it afterwards.
     */
    lateinit var contractId: String

    /**
     * Affiche l'ecran
     */
    fun showRecap(iban: Iban?) {
        // The layout is inflated and views are bound only on the first call; later calls reuse
        // them and only refresh texts.
        if (mainLayout == null) {
            setContentView(R.layout.payment_mean_edit_recap_fragment)
            contentView.apply {
                mainLayout = findViewById(R.id.payment_mean_edit_recap_fragment_ll_main)
                actionText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_action)
                offerText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_offer)
                lineNumberText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_lineNumber)
                newStateText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_newState)
                newMeanText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_newMean)
                reminderText = findViewById(R.id.payment_mean_edit_recap_fragment_tv_reminder)
                validateButton = findViewById(R.id.bt_validate)
                cancelButton = findViewById(R.id.bt_cancel)
            }
            // The host must be a SoldeNixEditActivity, or this cast throws.
            ClickBinder.setOnClick(validateButton!!) {
                (activity as SoldeNixEditActivity).startEditFlow()
            }
            ClickBinder.setOnClick(
                cancelButton!!,
                RecapCancelClick(
                    this
                )
            )
        }

        // charge le nouveau réglèment depuis le cache
        val manager: SoldeNixManager = SoldeNixCache.getManager(contractId)

        // récupère les données saisies
        manager.ibanFormState?.let {
            // A null argument keeps whatever IBAN the form state already holds.
            if (iban != null) {
                it.iban = iban
            }
            // For PRELEVEMENT no recap is shown: the edit flow starts at once and setContentShown
            // below is never reached.
            if (it.process === MeanProcess.PRELEVEMENT) {
                (activity as SoldeNixEditActivity).startEditFlow()
                return
            }

            // récupère le titulaire de la ligne
            val item: ContractItem? = AppSession.getContractsViewModel().findContractItem(contractId)
            // Offer and line number are written only when the contract item exists and has a
            // telcoType; otherwise they keep the layout's texts.
            item?.let {
                it.telcoType?.let {
                    offerText?.text = item.offerName
                    lineNumberText?.text = item.formattedLineNumber
                }
            }

            // affiche le mode de paiement
            val style = when (it.process) {
                // The value of this when becomes the prefix of the new-mean text: empty for
                // MODIF_COORD, otherwise the process label followed by a newline.
                MeanProcess.MODIF_COORD -> {
                    actionText?.setText(R.string.payment_mean_action_recap_update_coord)
                    newStateText?.setText(R.string.payment_mean_action_recap_new_state_coord)
                    ""
                }
                else -> {
                    actionText?.setText(R.string.payment_mean_action_recap_update_mean)
                    newStateText?.setText(R.string.payment_mean_action_recap_new_state_new_mean)
                    "${ (context?.getString(it.process.labelResource))}\n"
                }
            }

            // Only TIP and NON_DOMICILIE show a disclaimer; every other process hides the
            // reminder.
            when (it.process) {
                MeanProcess.TIP -> {
                    reminderText?.setText(R.string.payment_mean_action_recap_disclaimer_tip)
                    reminderText?.visibility = View.VISIBLE
                }
                MeanProcess.NON_DOMICILIE -> {
                    reminderText?.setText(R.string.payment_mean_action_recap_disclaimer_non_domicilie)
                    reminderText?.visibility = View.VISIBLE
                }
                else -> {
                    reminderText?.visibility = View.GONE
                }
            }
            // Example: bank "B" with endingBy "1234" gives "B", a newline, then the ends-with
            // string formatted with 1234; a null iban gives null here.
            val ibanText = it.iban?.let {
                "${it.bank}\n" + context?.getString(
                    R.string.payment_mean_iban_end_with,
                    it.endingBy
                )
            }
            // A null IBAN text leaves only the style prefix, so for MODIF_COORD with no IBAN the
            // text is empty.
            newMeanText?.text = style + (ibanText ?: "")
        }

        // Runs once every text is set, after onResume had hidden the content.
        setContentShown(true, true)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An absent id becomes "" so the lateinit property is always initialised before onResume
        // reads it.
        ContractIds.getContractIdFromBundle(arguments)?.let { contractId = it } ?: run { contractId = "" }

        AnalyticsTracker.trackPage(
            312,
            null,
            "mode_de_paiement_recapitulatif",
            "factures",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "E3soxY4U" else "vNJIx80W",
            null
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val manager = SoldeNixCache.getManager(contractId)
        // Content stays hidden until showRecap, or the pending-IBAN path, displays it.
        setContentShown(false, false)
        // recherche le formulaire rempli
        val data = manager.ibanFormState

        // With no filled form there is nothing to recap, so the host activity closes.
        if (data == null) {
            activity?.finish()
        } else {


            // si pending, l'IBAN est chargé avant d'afficher le récap
            if(data.hasPendingEdit){
                viewModel.contractId = contractId
                // The load swaps in a new LiveData, so the previous resume's observer is removed first.
                viewModel.ibanResult.removeObservers(viewLifecycleOwner)
                // Uses the id just stored; the launch runs on viewModelScope so the load is tied
                // to the view model's lifetime.
                viewModel.contractId?.let {
                    viewModel.viewModelScope.launch {
                        LoadIbanCoroutine(viewModel, it).invoke()

                    }
                }
                // viewModelScope uses Main.immediate and invoke does not suspend, so on the main
                // thread ibanResult is already replaced when this line runs.
                viewModel.ibanResult
                    .observe(viewLifecycleOwner, PaymentStateObserver(this@SoldeNixRecapFragment)::invoke)
            }else{

                // With no pending edit the recap is built from the form state as it stands.
                showRecap(null)

            }


            }

    }



}
