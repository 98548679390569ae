/*
 * One function object serves three unrelated callbacks, chosen by kind, with target cast to the
 * type that kind expects. Kind 0 sets a semantics content description from a string target. Kind 1
 * reacts to the add-contract result for an OtpChoiceFragment, either opening the next screen or
 * showing an error dialog. Kind 2 cancels the appointment shown in an AppointmentChangeFragment
 * and subscribes a result handler to the view model.
 */
package app.ui

import app.auth2.AuthenticationManager
import analytics4.AnalyticsTracker
import android.os.Bundle
import app.appointment.model.ApiResult2 as ApiResult
import app.appointment3.AppointmentChangeFragment
import app.appointment3.AppointmentViewModel
import app.bill.payment.BillResultHandler2
import app.billing.ErableException
import app.contract.dialogs.ContractDialogs
import app.contract.otp.AddContractFragment
import app.contract.otp.AddContractOtpFragment
import app.contract.otp.OtpChoiceFragment
import app.util5.AppUtils
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContractFlowHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    /**
     * Any kind other than 0, 1 or 2 does nothing. A target or input of the wrong type for its kind
     * throws ClassCastException.
     */
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> (input as SemanticsPropertyReceiver).contentDescription = target as String
            1 -> {
                val f = target as OtpChoiceFragment
                val res = input as ApiResult<PortfolioAddContractResponse>
                when (res) {
                    is ApiResult.Success -> {
                        val item = f.contractItem
                        // Only a nextStep of exactly "otp" opens the OTP screen. Any other value,
                        // null included, opens the credentials screen. Both screens receive the
                        // same contract_item argument.
                        if (res.data.nextStep == "otp") {
                            val args = Bundle().apply { putSerializable("contract_item", item) }
                            val frag = AddContractOtpFragment().apply { arguments = args }
                            AppUtils.replaceFragment(f.requireActivity(), frag, "OtpFragment")
                        } else {
                            val args = Bundle().apply { putSerializable("contract_item", item) }
                            val frag = AddContractFragment().apply { arguments = args }
                            AppUtils.replaceFragment(f.requireActivity(), frag, "ContractCredentialsFragment")
                        }
                    }
                    is ApiResult.Failure -> {
                        val ex = res.cause
                        val errorTitle: String?
                        val errorMessage: String?
                        if (ex is ErableException) {
                            // The two `!!` calls throw if the exception carries no error or no
                            // message can be extracted from it.
                            val error = ex.error!!
                            val extracted = error.extractMessageFromError()!!
                            errorTitle = extracted.first
                            errorMessage = extracted.second
                            val details = error.errorDetails
                        } else {
                            // Failures other than ErableException still show the dialog, with a
                            // null title and message.
                            errorTitle = null
                            errorMessage = null
                        }
                        // The authenticated flag is true only when the manager instance exists and
                        // reports authenticated.
                        ContractDialogs.showErrorDialog(f, f.activity, errorTitle, errorMessage, AuthenticationManager.instance?.isAuthenticated() == true, null, null, null, false)
                    }
                    // Empty and Loading are ignored, so the screen only changes on a final result.
                    ApiResult.Empty, ApiResult.Loading -> {}
                }
            }
            2 -> {
                val f = target as AppointmentChangeFragment
                val vm = f.viewModel
                // The content gives way to the progress indicator before the cancel request starts.
                f.setContentShown(false, true)
                AnalyticsTracker.trackEvent(432, "changer_boutique_motif_rendez_vous", "annuler_rendez_vous_rdv", "rdv_2_4_changer_boutique_motif_rendez_vous", "nr", f.appointment?.cid, null, null)
                val viewModel = vm
                // Throws if the appointment or its id is null. A missing nature name is sent as an
                // empty string.
                viewModel.cancelAppointment(f.appointment!!.id!!, f.appointment?.appointmentType?.nature?.name ?: "", f.appointment?.phoneContact)
                val viewModel2 = vm
                // The observer is added only when none exists, so repeated taps do not stack
                // handlers. It is bound to the view lifecycle, so it is removed with the view.
                if (!viewModel2.result.hasObservers()) {
                    viewModel2.result.observe(f.viewLifecycleOwner, AppointmentChangeFragment.FunctionObserver(BillResultHandler2(f, 1)))
                }
            }
        }
    }
}
