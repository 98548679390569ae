/*
 * Dispatches one callback argument by kind. Kind 0 handles the continue click of an
 * AddContractFragment: it logs an analytics event, hides the keyboard and the content, launches
 * one of three add-contract tasks in the view model scope, and then observes the add-contract
 * result. Any other kind renders an ApiResult2 for a FamilyMemberFragment.
 */
package app.ui.form

import android.view.View
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.billing.AuthException
import app.billing.ErableException
import app.contract.otp.AddContractFragment
import app.portfolio.otp.AddContractTask
import app.portfolio.otp.AddContractWithPhoneTask
import app.portfolio.otp.AddContractOfferTask
import app.util5.AppUtils
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyMemberFragment
import com.orange.care.portfolio.model.PortfolioItemType
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class ContractLambda(val kind: Int, val target: Any) : (Any?) -> Any? {
    /**
     * Every kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as AddContractFragment
                p1 as View
                AnalyticsTracker.trackEvent(
                    432,
                    "bandeau",
                    "continuer",
                    "ajouter_contrat_numero_client",
                    "contrat_ajout",
                    fragment.contractItem?.cid,
                    null,
                    null
                )
                // Both calls use !!, so secondInput and submitButton must already be bound, or the
                // click throws.
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.secondInput!!)
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.submitButton!!)
                fragment.setContentShown(false, false)
                val contract = fragment.contractItem
                // When there is no contract item, the first input is sent as the contract
                // reference, together with the credentials from the second input.
                if (contract == null) {
                    val viewModel = fragment.viewModel
                    val cidRef = fragment.firstInput!!.text!!
                    val credentials = fragment.secondInput!!.text!!
                    viewModel.viewModelScope.launch { AddContractWithPhoneTask(viewModel, cidRef, credentials).execute() }
                } else if (contract.telcoType == PortfolioItemType.MOBILE_PREPAID
                    || contract.telcoType == PortfolioItemType.MOBILE_POSTPAID
                    || contract.telcoType == PortfolioItemType.OPEN
                ) {
                    // Mobile prepaid, mobile postpaid and open contracts send only the
                    // credentials, without a cid.
                    val viewModel = fragment.viewModel
                    val credentials = fragment.secondInput!!.text!!
                    viewModel.viewModelScope.launch { AddContractOfferTask(viewModel, credentials).execute() }
                } else {
                    val viewModel = fragment.viewModel
                    // All other contract types need a cid, and a null cid throws here before any
                    // task is launched.
                    val cid = contract.cid!!
                    val credentials = fragment.secondInput!!.text!!
                    viewModel.viewModelScope.launch { AddContractTask(viewModel, cid, credentials).execute() }
                }
                // The observation is tied to the view lifecycle, so it stops when the fragment's
                // view is destroyed.
                fragment.viewModel.addContractResult.observe(
                    fragment.viewLifecycleOwner,
                    com.google.firebase.datastorage.b_2(fragment, 2)::invoke
                )
            }
            else -> {
                val fragment = target as FamilyMemberFragment
                when (val result = p1 as ApiResult2<*>) {
                    // Empty and Loading share one branch, and both hide the content.
                    ApiResult2.Empty, ApiResult2.Loading -> fragment.setContentShown(false, true)
                    is ApiResult2.Success -> fragment.showMember(result.data as FamilyMember?)
                    is ApiResult2.Failure -> {
                        val cause = result.cause
                        // An authentication failure is shown as a member view with no member, not
                        // as an error.
                        if (cause is AuthException) {
                            fragment.showMember(null)
                        } else {
                            // A cause of any other type reaches showError with both messages null.
                            val erableException = cause as? ErableException
                            fragment.showError(
                                erableException?.userMessage,
                                erableException?.userSubMessage
                            )
                        }
                    }
                }
            }
        }
        return Unit
    }
}
