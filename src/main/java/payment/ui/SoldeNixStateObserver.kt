/*
 * Turns each loading state of a payment-mean contract into what the edit screen shows. On success
 * it stores the contract on the fragment. The first time, it inflates the edit layout, looks up
 * the three option rows and two buttons, and wires their listeners. After that it checks the row
 * for the current process and writes the eligible payment means into the other-mean row. A null
 * contract or a failure shows the generic error layout, while empty and loading states hide the
 * content. A non-null container marks that the edit layout is in place, and the null-contract
 * error path clears it so a later success rebuilds the screen.
 */
package payment.ui

import android.view.View
import app.bills.BillViewModel
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixContract.MeanType
import com.orange.care.portfolio.model.ContractVertical
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import observers.BillsAndPaymentsStateObserver
import app.appointment.model.ApiResult2 as ApiResult

class SoldeNixStateObserver(private val fragment: SoldeNixEditFragment) : (ApiResult<SoldeNixContract>) -> Unit {
    override fun invoke(newState: ApiResult<SoldeNixContract>) {
        when (newState) {
            is ApiResult.Success -> {
                val soldeNixContract = newState.data
                fragment.soldeNixContract = soldeNixContract
                // The layout is inflated and wired only while container is null, so later
                // emissions reuse the same views and listeners instead of binding them again.
                if (fragment.container == null) {

                    fragment.setContentView(R.layout.payment_mean_edit_fragment)
                    val view = fragment.contentView

                    // These lookups must run before the non-null assertions below and in the
                    // process switch, which would throw if an id were missing from the layout.
                    fragment.container = view.findViewById(R.id.payment_mean_edit_fragment_ll_main)
                    fragment.backButton  = view.findViewById(R.id.bt_validate)
                    fragment.validateButton  =view.findViewById(R.id.bt_cancel)

                    // inits
                    fragment.bankCoordsList = view.findViewById(R.id.payment_mean_edit_fragment_orb_coord)
                    fragment.otherMeanList  = view.findViewById(R.id.payment_mean_edit_fragment_orb_otherMean)
                    fragment.debitDateList  = view.findViewById(R.id.orbEditDebitDate)

                    // Bills and payments load only for a mobile contract whose current type is
                    // PRELEVEMENT, and only on first inflation, so later successes do not reload
                    // them.
                    if ((fragment.contractItem?.vertical == ContractVertical.MOBILE) && fragment.soldeNixContract?.type == MeanType.PRELEVEMENT) {
                        val billsViewModel = fragment.contractViewModel
                        billsViewModel.billingAccountId = fragment.contractId
                        billsViewModel.loadBillsAndPayment(null)
                        billsViewModel.billsAndPaymentLiveData
                            .observe(fragment.viewLifecycleOwner, BillsAndPaymentsStateObserver(fragment))
                    }

                    // listener
                    val processListener: View.OnClickListener = fragment.ProcessChoiceClickListener()
                    // All three rows share one ProcessChoiceClickListener instance.
                    fragment.bankCoordsList!!.setOnClickListener(processListener)
                    fragment.otherMeanList!!.setOnClickListener(processListener)
                    fragment.debitDateList!!.setOnClickListener(processListener)

                    fragment.backButton!!.setOnClickListener(ValidateClickListener(fragment))
                    fragment.validateButton!!.setOnClickListener(ModePaymentBackClickListener(fragment))
                }

                if (soldeNixContract != null) {

                    // Exactly one row is checked. It follows the current process, and null or
                    // any other process falls back to the other-mean row.
                    when (fragment.meanDetail?.ibanFormState?.process) {
                        MeanProcess.MODIF_COORD -> {
                            // actionKey is read later by ValidateClickListener and sent as the
                            // analytics detail of the confirm action.
                            fragment.actionKey = "mettre_a_jour_vos_coordonnes_bancaires"
                            fragment.bankCoordsList!!.checked = true
                            fragment.otherMeanList!!.checked = false
                            fragment.debitDateList!!.checked = false
                        }
                        MeanProcess.EDIT_DEBIT_DATE -> {
                            fragment.actionKey = "modifier_votre_date_prelevement"
                            fragment.bankCoordsList!!.checked = false
                            fragment.otherMeanList!!.checked = false
                            fragment.debitDateList!!.checked = true
                        }
                        else -> {
                            fragment.actionKey = "choisir_un_autre_mode_de_paiement"
                            fragment.bankCoordsList!!.checked = false
                            fragment.otherMeanList!!.checked = true
                            fragment.debitDateList!!.checked = false
                        }
                    }

                    fragment.setContentShown(true, true)

                    // Labels are appended in the fixed order PRELEVEMENT, NON_DOMICILIE, TIP,
                    // whatever order the eligibility list has. For example, eligibility [TIP,
                    // PRELEVEMENT] yields "<prelevement label>, <tip label>".
                    var eligList = ""
                    soldeNixContract.eligibility?.let {
                        var join = false
                        if (it.contains(MeanProcess.PRELEVEMENT)) {
                            eligList += fragment.context?.getString(MeanProcess.PRELEVEMENT.labelResource)
                            join = true
                        }
                        if (it.contains(MeanProcess.NON_DOMICILIE)) {
                            if (join) {
                                eligList += ", "
                            }
                            // The NON_DOMICILIE label is lowercased only when it follows an
                            // earlier entry. Alone it keeps its resource casing.
                            eligList += if (join) fragment.context?.getString(MeanProcess.NON_DOMICILIE.labelResource)?.lowercase() else fragment.context?.getString(MeanProcess.NON_DOMICILIE.labelResource)
                            join = true
                        }
                        // TIP is always last, so it does not need to set join.
                        if (it.contains(MeanProcess.TIP)) {
                            if (join) {
                                eligList += ", "
                            }
                            eligList += fragment.context?.getString(MeanProcess.TIP.labelResource)
                        }
                        fragment.setContentShown(true, true)
                    }
                    // When eligibility is null or holds none of the three processes, the
                    // description is set to an empty string.
                    fragment.otherMeanList?.setDescription(eligList)
                } else {
                    // A success without a contract shows the error screen. Clearing container
                    // makes the next success re-inflate the edit layout and wire its listeners
                    // again.
                    fragment.setContentView(R.layout.fragment_generic_error)
                    fragment.container = null
                    val feedBackViewHolder = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedBackViewHolder.setTitleOrGenericMessage(null)
                    feedBackViewHolder.setDescriptionOrGenericMessage(null)
                    fragment.setContentShown(true, true)
                }
            }
            is ApiResult.Failure -> {
                // A failure is ignored while the edit layout is shown, so the screen that was
                // already loaded stays visible.
                if (fragment.container == null) {
                    (fragment.activity as SinglePaneActivity).setTitleAndSubtitle(R.string.claim_title, 0)
                    fragment.setContentView(R.layout.fragment_generic_error)
                    // Init view
                    val feedBackViewHolder = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedBackViewHolder.setTitleOrGenericMessage(null)
                    feedBackViewHolder.setDescriptionOrGenericMessage(null)
                    fragment.setContentShown(true, true)
                }
            }
            is ApiResult.Empty, is ApiResult.Loading -> {
                // Empty and Loading both hide the content and leave the fragment's fields
                // unchanged.
                fragment.setContentShown(false, true)
            }

        }


    }
}
