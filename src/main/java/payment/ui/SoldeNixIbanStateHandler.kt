/*
 * Handles each state of a fetched contract result for the IBAN choice screen. Loading and empty
 * states hide the content, a success builds the choice layout and preselects either the existing
 * or the new IBAN option, and a failure shows a generic error page. The fragment's container field
 * records whether the choice layout is in place: it limits inflation and listener wiring to one
 * time, and the failure branch acts only while it is null. The choice itself lives in the
 * per-contract form state in SoldeNixCache.
 */
package payment.ui

import android.view.View
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import payment.cache.SoldeNixCache

class SoldeNixIbanStateHandler(
    private val fragment: IbanChoiceFragment
) : (ApiResult<SoldeNixContract?>) -> Unit {

    override fun invoke(apiResult: ApiResult<SoldeNixContract?>) {
        when (apiResult) {
            is ApiResult.Empty, is ApiResult.Loading -> {
                fragment.setContentShown(false, true)
            }

            is ApiResult.Success -> {
                val data = apiResult.data
                // Inflation and listener wiring run only while container is null, so repeated
                // Success emissions reuse the same views and listeners instead of adding new ones.
                if (fragment.container == null) {
                    fragment.setContentView(R.layout.payment_mean_edit_ibans_fragment)
                    val base = fragment.contentView
                    fragment.container = base.findViewById(R.id.payment_mean_edit_ibans_fragment_ll_main)
                    fragment.primaryButton = base.findViewById(R.id.bt_validate)
                    fragment.secondaryButton = base.findViewById(R.id.bt_cancel)
                    val clickListener = fragment.IbanOptionClickListener()
                    fragment.existingIbanItem = fragment.contentView.findViewById(R.id.payment_mean_edit_ibans_fragment_orb_existingIban)
                    fragment.newIbanItem = fragment.contentView.findViewById(R.id.payment_mean_edit_ibans_fragment_orb_newIban)
                    fragment.existingIbanItem!!.setOnClickListener(clickListener)
                    fragment.newIbanItem!!.setOnClickListener(clickListener)
                    fragment.primaryButton!!.setOnClickListener(ContinueClickListener(fragment))
                    fragment.secondaryButton!!.setOnClickListener(IbanChoiceBackClickListener(fragment))
                }
                // A Success with no contract still shows the generic error layout. Resetting
                // container to null makes a later Success inflate the choice layout and wire its
                // buttons again.
                if (data == null) {
                    fragment.setContentView(R.layout.fragment_generic_error)
                    fragment.container = null
                    val feedbackView = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedbackView.setTitleOrGenericMessage(null)
                    feedbackView.setDescriptionOrGenericMessage(null)
                    fragment.setContentShown(true, true)
                    return
                }
                val mngr = SoldeNixCache.getManager(fragment.contractId ?: "")
                val manager = mngr.ibanFormState
                val process =
                    manager?.process
                val iban: com.orange.care.soldenix.model.Iban? = data.iban
                // This is true only when the fetched contract is PRELEVEMENT, its IBAN has bank
                // code "99999", and the cached process is TIP. With no cached form state, process
                // is null and this stays false.
                val isPrelevementTiersProcess: Boolean =
                    (data.type === SoldeNixContract.MeanType.PRELEVEMENT
                            && iban != null && "99999" == iban.bankCode
                            && process === SoldeNixContract.MeanProcess.TIP)

                // Si 1. c’est le process tip et 2. cette banque est la banque 99999
                // alors je n’ai présenté aucun mandat existant, donc je ne fais même pas comme si
                if (isPrelevementTiersProcess) {
                    // The new IBAN choice is also stored in the form state, so it does not depend
                    // on the views alone.
                    fragment.existingIbanItem?.visibility = View.GONE
                    fragment.newIbanItem!!.checked = true
                    fragment.existingIbanItem!!.checked = false
                    SoldeNixCache.getManager(fragment.contractId ?: "").ibanFormState?.isNewIban = true
                } else {
                    // The earlier choice is restored from the form state, and a null form state
                    // counts as not new.
                    if (SoldeNixCache.getManager(fragment.contractId ?: "").ibanFormState?.isNewIban == true) {
                        fragment.existingIbanItem!!.checked = false
                        fragment.newIbanItem!!.checked = true
                    } else {
                        // afficher l’IBAN existant sélectionné par défaut
                        fragment.existingIbanItem!!.checked = true
                        fragment.newIbanItem!!.checked = false
                    }
                    fragment.existingIbanItem?.apply {
                        // The description and title come from the cached form state's contract,
                        // not from the fetched data. A null anywhere in that chain yields null
                        // text.
                        setDescription(fragment.context?.getString(
                            R.string.payment_mean_iban_end_with,
                            SoldeNixCache.getManager(fragment.contractId ?: "").ibanFormState?.contract?.iban?.endingBy
                        ))
                    }
                    fragment.existingIbanItem?.apply {
                        tvTitle?.apply {
                            text = SoldeNixCache.getManager(fragment.contractId ?: "").ibanFormState?.contract?.iban?.bank
                        }
                    }
                }
                fragment.setContentShown(true, true)
            }

            is ApiResult.Failure -> {
                // Once the choice layout exists, a failure leaves the screen as it is. The host is
                // cast to SinglePaneActivity to set the title, so any other host type throws here.
                if (fragment.container == null) {
                    (fragment.activity as SinglePaneActivity).setTitleAndSubtitle(R.string.claim_title, 0)
                    fragment.setContentView(R.layout.fragment_generic_error)

                    val feedbackView = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedbackView.setTitleOrGenericMessage(null)
                    feedbackView.setDescriptionOrGenericMessage(null)

                    fragment.setContentShown(true, true)
                }
            }
        }
    }


}
