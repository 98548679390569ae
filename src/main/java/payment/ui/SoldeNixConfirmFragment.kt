/*
 * Shows the outcome of a payment-mean update for one contract and resets that contract's cached
 * payment state. onCreateView reads the contract id from the arguments. onResume then either shows
 * a response already held by the cached manager, or submits the pending form through
 * SoldeNixUpdatesFetcher and observes the result with UpdatesResultObserver. showConfirmation
 * fills the texts from the cached form state, picks updateType and, for debit and coordinate
 * changes, loads payment means for SoldeNixContractsRenderer. It then clears the per-contract and
 * shared SoldeNixCache managers and sends the analytics page chosen by updateType.
 */
package payment.ui

import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.actions.PaymentMeansLoader
import app.actions.PaymentMeansViewModel
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.layout.insets.UpdatesResultObserver
import app.soldenix.ClearCacheLambda
import app.soldenix.SoldeNixManager
import app.util5.ClickBinder
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixPushes
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ComplementaryMessageView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1UIUtils
import payment.cache.SoldeNixCache
import session.AppSession
import session.getContractsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a progress state while the update is submitted, then the confirmation layout once a
 * response is available.
 */
internal class SoldeNixConfirmFragment : IcsProgressFragment() {

    /**
     * Reassigned from SoldeNixCache on every onResume, so it always points at the manager for the
     * current contractId.
     */
    lateinit var soldeNixManager: SoldeNixManager

    /**
     * Set in onCreateView before any other callback uses it. It is the key for SoldeNixCache, the
     * contracts view model and analytics.
     */
    lateinit var contractId : String

    /**
     * All view fields stay null until the first showConfirmation call; a null feedbackView is what
     * tells that call the layout has not been set yet.
     */
    var feedbackView: Ob1FeedbackView? = null
    var contractInfoView: TextView? = null
    var ibanInfoView: TextView? = null
    var otherInfoView: TextView? = null
    var mailInfoView: TextView? = null
    var contactInfoView: TextView? = null
    var complementaryMessageView: Ob1ComplementaryMessageView? = null
    var changeContractTitleView: TextView? = null
    var changeContractView: TextView? = null
    var changeAnotherBlock: LinearLayout? = null
    var multiContractBlock: LinearLayout? = null

    /**
     * Fragment-scoped view model that carries contractId and updatesResult for the submission
     * started in onResume.
     */
    val editViewModel by viewModels<SoldeNixViewModel>()
    val pushViewModel by viewModels<PaymentMeansViewModel>()

    /**
     * Keeps the running submission so a second onResume while it is active does not launch another
     * fetch.
     */
    private var updatesJob: Job? = null


    /**
     * Called only by the PRELEVEMENT and MODIF_COORD branches. The pushes from the update response
     * go to the renderer together with the payment means loaded here.
     */
    fun observePushes(soldeNixPushes: java.util.ArrayList<SoldeNixPushes>?){
        // The load swaps in a new LiveData, so the previous call's observer is removed first.
        pushViewModel.paymentMeans.removeObservers(viewLifecycleOwner)
        // Runs in the view model's scope, so the load is not cancelled when the fragment's view is
        // destroyed.
        pushViewModel.viewModelScope.launch { PaymentMeansLoader(pushViewModel).load() }
        // This needs the view lifecycle, so it must only be called once the view exists.
        pushViewModel.paymentMeans.observe(this.viewLifecycleOwner, SoldeNixContractsRenderer(this,  soldeNixPushes))
    }

    /**
     * Fenêtre de confirmation apres réussite ou echec de la mise à jour
     */
    fun showConfirmation(patchResponse: SoldeNixUpdatesResponse) {
        // Bind Views
        if (feedbackView == null) {
            // Replaces the progress content with the confirmation layout; the guard above keeps
            // this to one inflation per fragment view.
            setContentView(R.layout.payment_mean_edit_confirm_fragment)
            val mainView = contentView
            feedbackView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_ofv_feedback)
            contractInfoView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_tv_contractInfo)
            ibanInfoView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_tv_ibanInfo)
            otherInfoView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_tv_otherInfo)
            mailInfoView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_tv_mailInfo)
            contactInfoView = mainView.findViewById(R.id.payment_mean_edit_confirm_fragment_tv_contactInfo)
            complementaryMessageView = mainView.findViewById<Ob1ComplementaryMessageView>(R.id.cmvFE)
            changeContractTitleView = mainView.findViewById(R.id.payment_mean_ask_change_another_contract_title)
            changeContractView = mainView.findViewById(R.id.payment_mean_ask_change_another_contract)
            changeAnotherBlock = mainView.findViewById(R.id.payment_mean_block_change_another)
            multiContractBlock = mainView.findViewById(R.id.payment_mean_list_multi_contract)
        }
        // MAJ UI
        activity?.setResult(1338)
        val contractsViewModel = AppSession.getContractsViewModel()
        // findContractItem can return null; contractLabel is then null and is passed to the format
        // strings as-is.
        val item = contractsViewModel.findContractItem(contractId)
        val contractLabel = item?.display1Line
        feedbackView?.tvSimpleDescription?.visibility = View.GONE
        // The copy covers repeat calls. The first call clears ibanFormState below after saving it
        // as ibanFormStateCopy, so a later onResume that finds the same cached updatesResponse
        // still reads the form from the copy.
        val ibanForm = SoldeNixCache.getManager(contractId).ibanFormState ?: SoldeNixCache.getManager(contractId).ibanFormStateCopy

        // With neither form present, no texts are set and updateType keeps its value; only the
        // cache purge and tracking below run.
        if (ibanForm != null) {
            when (ibanForm.process) {
                SoldeNixContract.MeanProcess.NON_DOMICILIE -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(R.string.payment_mean_feedback_title_non_domicile))
                    // The string resources hold markup, so each text goes through Html.fromHtml in
                    // legacy mode before reaching the TextView.
                    contractInfoView?.text = context?.getString(R.string.payment_mean_feedback_description_contract_non_domicilie, contractLabel)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    ibanInfoView?.text = context?.getString(R.string.payment_mean_feedback_iban_non_domicilie)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    otherInfoView?.text = context?.getString(R.string.payment_mean_feedback_other_info_non_domicilie)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                }
                SoldeNixContract.MeanProcess.PRELEVEMENT -> {

                    feedbackView?.setTitleOrGenericMessage(context?.getString(R.string.payment_mean_feedback_title_prelevement))
                    contractInfoView?.text = context?.getString(R.string.payment_mean_feedback_description_contract_prelevement, contractLabel)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    // A missing IBAN, bank or ending is replaced by an empty string, so the format
                    // still gets both arguments.
                    ibanInfoView?.text = context?.let {
                        Html.fromHtml(
                            it.getString(
                                R.string.payment_mean_feedback_iban_prelevement,
                                               ibanForm.iban?.bank ?: "", ibanForm.iban?.endingBy ?: ""
                            ), FROM_HTML_MODE_LEGACY
                        )
                    }
                    otherInfoView?.text = context?.getString(R.string.payment_mean_feedback_other_info_prelevement)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }

                    // The complementary message is filled and shown only when the response carries
                    // a push; otherwise its visibility is left as the layout sets it.
                    val x = patchResponse.push
                    if(x!= null){
                        complementaryMessageView?.visibility = View.VISIBLE
                        complementaryMessageView?.setTitle(x.title)
                        complementaryMessageView?.setLabel(x.description)
                        complementaryMessageView?.setAction(x.buttonLabel)
                        complementaryMessageView?.ivIcon?.setColorFilter(Ob1UIUtils.getRessourceColor(requireContext(),R.attr.private_ob1_color_text))
                        // The action button opens the survey link for this push through
                        // SurveyLinkClickListener.
                        complementaryMessageView?.btAction?.let { ClickBinder.bind(it, SurveyLinkClickListener(x, this)) }

                    }

                       // PUSH SOUSCAPAGNE MULTI CONTRATS
                    updateType = FromSoldeNixUpdate.PRELEV
                       changeContractTitleView?.text = getString(R.string.payment_mean_ask_change_another_contract_prel_title)
                       changeContractView?.text = getString(R.string.payment_mean_ask_change_another_contract_prel)
                    // Must run after setContentView above, because observePushes needs the view
                    // lifecycle owner.
                    observePushes(patchResponse.soldeNixPushes)
                }
                SoldeNixContract.MeanProcess.MODIF_COORD -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(R.string.payment_mean_feedback_title_coord))
                    contractInfoView?.setText(context?.getString(R.string.payment_mean_feedback_description_contract_coord, contractLabel)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) })
                    ibanInfoView?.text =
                        context?.let {
                            Html.fromHtml(
                                it.getString(
                                    R.string.payment_mean_feedback_iban_coord,
                                    ibanForm.iban?.bank ?: "", ibanForm.iban?.endingBy ?: ""
                                ), FROM_HTML_MODE_LEGACY
                            )
                        }
                    otherInfoView?.text =
                        context?.getString(R.string.payment_mean_feedback_other_info_coord)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    // Only a TIP mean type maps to IBAN. Any other type, including null, maps to
                    // IBAN_PRELEV, so both branches share the change-another-contract texts below.
                    if (patchResponse.type== SoldeNixContract.MeanType.TIP) {
                        updateType = FromSoldeNixUpdate.IBAN
                    } else {
                        updateType = FromSoldeNixUpdate.IBAN_PRELEV
                    }

                    changeContractTitleView?.text = getString(R.string.payment_mean_ask_change_another_contract_title)
                    changeContractView?.text = getString(R.string.payment_mean_ask_change_another_contract)
                    observePushes(patchResponse.soldeNixPushes)

                }
                SoldeNixContract.MeanProcess.TIP -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(R.string.payment_mean_feedback_title_tip))
                    contractInfoView?.text = context?.getString(R.string.payment_mean_feedback_description_contract_tip, contractLabel)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    ibanInfoView?.text =
                        context?.let {
                            Html.fromHtml(
                                it.getString(
                                    R.string.payment_mean_feedback_iban_tip,
                                    ibanForm.iban?.bank ?: "", ibanForm.iban?.endingBy ?: ""
                                ), FROM_HTML_MODE_LEGACY
                            )
                        }
                    otherInfoView?.text = context?.getString(R.string.payment_mean_feedback_other_info_tip)?.let { Html.fromHtml(it, FROM_HTML_MODE_LEGACY) }
                    // Unlike the debit and coordinate branches, this one neither sets the
                    // change-another-contract texts nor calls observePushes.
                    updateType = FromSoldeNixUpdate.MODIF_COORDONNEES
                }
                // UNKNOWN (and a debit-date edit, which opens its link instead of confirming) sets
                // no texts and keeps the current updateType, so the generic analytics tag is sent.
                SoldeNixContract.MeanProcess.UNKNOWN, SoldeNixContract.MeanProcess.EDIT_DEBIT_DATE -> {}
            }
            // Outside the when, so the email line is filled for every process, UNKNOWN included,
            // whenever a form was found.
            mailInfoView?.text = context?.getString(R.string.payment_mean_feedback_mail, ibanForm.email)?.let {
                Html.fromHtml(it, FROM_HTML_MODE_LEGACY)
            }
            // The contact line shows only when emailAccountUpdated is exactly true; null hides it
            // just like false.
            contactInfoView?.visibility =  if (patchResponse.emailAccountUpdated == true) View.VISIBLE else View.GONE
        }

        // Purge le cache du moyen de paiement de ce contrat
        val soldeNixMng  = SoldeNixCache.getManager(contractId)
        soldeNixMng .mustReload()

        // Saves the form before it is cleared, so the fallback read near the top of this method
        // still finds it on a later call.
        soldeNixMng .ibanFormState?.let {
            soldeNixMng .ibanFormStateCopy = it
        }

        soldeNixMng .ibanFormState = null        //Clear the form
        soldeNixMng .soldeNixContract = null  //Clear the contractservice
        // The cache clearing runs on the IO dispatcher in a scope not tied to this fragment; this
        // method does not wait for it.
        CoroutineScope(Dispatchers.IO).launch(
            block = ClearCacheLambda  (soldeNixMng)
        )


        // The payment means shared across contracts are dropped too, so other screens reload them
        // instead of showing the pre-update list.
        val sharedMng = SoldeNixCache.getSharedManager()
        sharedMng.paymentMeans = null
        sharedMng.mustReload()
        // Reverses the setContentShown(false, false) done in onResume before the submission.
        setContentShown(true, true)
        // updateType is set by the MeanProcess branch above. MODIF_COORDONNEES, which TIP and UNKNOWN
        // leave in place, falls to the generic tag.
        when(updateType){
            FromSoldeNixUpdate.IBAN_PRELEV -> {
               // modification du rib prélèvement
                AnalyticsTracker.trackPage(
                    440,
                    "acte_etape_4",
                    "confirmation changement IBAN prel",
                    "mode_de_paiement",
                    null,
                    contractId,
                    null,
                    null
                )
            }
            FromSoldeNixUpdate.PRELEV -> {
                // souscapagne au prélèvement
                AnalyticsTracker.trackPage(
                    440,
                    "acte_etape_4",
                    "confirmation_prelevement",
                    "mode_de_paiement",
                    null,
                    contractId,
                    null,
                    null
                )
            }
            FromSoldeNixUpdate.IBAN ->{
              // modification du rib TIP
                AnalyticsTracker.trackPage(
                    440,
                    "acte_etape_4",
                    "confirmation changement IBAN TIP",
                    "mode_de_paiement",
                    null,
                    contractId,
                    null,
                    null
                )
            }
            else -> {
                // The generic page is tagged with one of two tracking id strings, chosen by
                // UrlResolver.useSoshTheme.
                AnalyticsTracker.trackPage(312, null,
                        "mode_de_paiement_confirmation", "factures",
                        null, contractId , if (UrlResolver.useSoshTheme) "BRAND_TRACKING_ID" else "OEM_TRACKING_ID" , null)
            }
        }
    }

    /**
     * A field, not a local, so it survives between calls. For example, an UNKNOWN process after an
     * earlier PRELEVEMENT call still tracks as PRELEV.
     */
    var updateType : FromSoldeNixUpdate = FromSoldeNixUpdate.MODIF_COORDONNEES


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // Throws if the arguments carry no contract id. It is set before super so every later
        // callback can rely on the lateinit field.
        contractId = ContractIds.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()

        soldeNixManager= SoldeNixCache.getManager(contractId)  //Getting the adequate cache manager

        // A cached response means the update already completed, so the confirmation is rebuilt
        // from it without submitting again.
        if (soldeNixManager!!.updatesResponse != null) {
            showConfirmation(soldeNixManager!!.updatesResponse!!)
            return
        }

        // Submits only when a form is pending and no job is running. The isActive check is true
        // when updatesJob is null or finished, so a cancelled or completed job does not block a
        // new submission.
        if (soldeNixManager!!.ibanFormState != null && updatesJob?.isActive != true){
            setContentShown(false, false)

            // metier
            editViewModel.contractId = contractId

            // Soumission formulaire
            editViewModel.contractId?.let {
                // Resets the result to Empty before the new fetch, so the LiveData no longer holds
                // the previous submission's outcome.
                editViewModel.updatesResult.value = ApiResult2.Empty
                updatesJob = editViewModel.viewModelScope.launch {
                    SoldeNixUpdatesFetcher(editViewModel, it).fetch()
                }

            }
            // Observe les résultats de modif
            if (!editViewModel.updatesResult.hasObservers()) {
                // hasObservers counts observers from any owner, so only one UpdatesResultObserver
                // is added even across repeated onResume calls.
                editViewModel.updatesResult.observe(viewLifecycleOwner, UpdatesResultObserver(this))
            }
        }
    }
}
