/*
 * Bundles three unrelated callbacks behind one function object, each fixed at construction by a
 * selector and a target instance. One writes a string into a Compose state. One reacts to the
 * result of an add-contract request by marking form fields, showing an error dialog or navigating
 * to an OTP or confirmation screen. One closes an appointment-cancel screen and opens a booking
 * link. invoke casts the stored instance and the argument to the types the chosen branch needs, so
 * callers must pair fnId with a matching instance.
 */
package com.google.firebase.datastorage

import app.contract.otp.AddContractBaseActivity
import app.contract.otp.AddContractFragment
import app.contract.otp.AddContractOtpFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import app.appointment3.AppointmentCancelFragment
import app.chat.ui.BundleFactory
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.config4.UrlResolver
import app.config4.RemoteConfig
import confirm.ConfirmFragment
import app.contract.dialogs.ContractDialogs
import app.billing.ErableException
import app.util5.AppUtils
import app.appointment.model.ApiResult2
import app.auth2.AuthenticationManager
import session.AppSession
import session.getContractsViewModel

/**
 * Selects a handler by a: cases 1 and 2 are listed, and every other value treats b as an
 * AppointmentCancelFragment.
 */
class b_2(instance: Any?, fnId: Int) : (Any?) -> Any? {

    /**
     * Fixed at construction and read on every invoke call to pick the branch.
     */
    @JvmField
    val a: Int = fnId

    /**
     * Each branch casts this to its own expected type, so a value that does not match a throws
     * ClassCastException at invoke time.
     */
    @JvmField
    val b: Any? = instance

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) : Any? {
        return when(a) {
            // Both casts are unchecked against the generic type, but arg must be a non-null String
            // or the cast fails before anything is written.
            1 -> { (b as MutableState<String>).value = arg as String }
            2 -> {
                with (b as AddContractFragment) {
                    // This smart-casts arg for the when below and throws if the caller passes
                    // anything other than an ApiResult2.
                    arg as ApiResult2<*>
                    when(arg) {
                        is ApiResult2.Loading, is ApiResult2.Empty -> {
                        }
                        is ApiResult2.Failure -> {
                            // A failure whose cause is not an ErableException leaves all four
                            // values null, so the generic field errors below apply and the dialog
                            // gets no title or message.
                            val exception: Exception? = arg.cause
                            var apiError: String? = null
                            var messageTitle: String? = null
                            var mainMessage: String? = null
                            var errorDetails: List<ErrorDetail>? = null

                            // extract the messages and field errors from the API error
                            if (exception is ErableException) {
                                val messagePair = exception.error?.extractMessageFromError()
                                val title = messagePair?.first as String?
                                val message = messagePair?.second as String?
                                apiError = exception.error?.code
                                mainMessage = message
                                messageTitle = title
                                errorDetails = exception.error?.errorDetails
                            }

                            var feedbackStatus = Ob1FeedbackView.FeedbackStatus.WARNING
                            var dialogPositiveBtn: String? = null
                            var dialogNegativeBtn: String? = null

                            // The String? equals extension returns false for a null code, so only
                            // this exact, case-sensitive code switches the dialog to INFO with two
                            // buttons. Any other code keeps WARNING and null button labels.
                            if (apiError.equals("omoigprs-823", ignoreCase = false)) {
                                feedbackStatus = Ob1FeedbackView.FeedbackStatus.INFO
                                dialogPositiveBtn = getString(R.string.understand_procuration_btn_title)
                                dialogNegativeBtn = getString(R.string.button_close)
                            }

                            // True only when a manager instance exists and reports authentication.
                            // A missing instance counts as not authenticated.
                            val hasCookie = AuthenticationManager.instance?.isAuthenticated() == true

                            // The let block returns Unit, so the fallback runs only when
                            // errorDetails is null. An empty list marks no field at all.
                            errorDetails?.let {
                                for ((inputStr, message) in it) {
                                    // Only the two known field keys are mapped to inputs and other
                                    // keys are ignored. A matched detail with a null message, or a
                                    // missing input, throws.
                                    when (inputStr) {
                                        "contractRef" -> { firstInput!!.setErrorDesign(message!!)
                                        }
                                        "contractCredential" -> { secondInput!!.setErrorDesign(message!!)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            } ?: run {
                                // Safe calls here let a missing input be skipped silently, unlike
                                // the non-null assertions in the per-field branch.
                                firstInput?.setErrorDesign(getString(R.string.portfolio_empty_identifiant_error))
                                secondInput?.setErrorDesign(getString(R.string.portfolio_empty_nclient_error))
                            }

                            // The dialog is shown after the fields are marked, in every failure
                            // case whether or not any field matched.
                            ContractDialogs.showErrorDialog(this,
                                activity, messageTitle, mainMessage, hasCookie, feedbackStatus,
                                dialogPositiveBtn, dialogNegativeBtn, true)

                        }
                        is ApiResult2.Success<*> -> {
                            // Stored on the fragment before use, so the field also holds the last
                            // response. A null data payload stops here with no navigation.
                            addContractResponse = arg.data as PortfolioAddContractResponse?

                            addContractResponse?.let { addContractResponse ->

                                AppSession.clear()
                                // The reload flag is set after clear(), on whatever contracts view
                                // model the session returns once cleared.
                                AppSession.getContractsViewModel().isShouldReload = true

                                // Only "otp" and "ok" are handled. Any other nextStep value leaves
                                // the current screen as it is.
                                when (addContractResponse.nextStep) {
                                    "otp" -> {
                                        val addContractOtpFragment: Fragment
                                        val contractItem = contractItem
                                        // A contract item already held by the fragment is
                                        // preferred. Otherwise the OTP screen is seeded with the
                                        // reference and line number from the response.
                                        if (contractItem != null) {

                                            val bundle = Bundle()
                                            bundle.putSerializable("contract_item", contractItem)
                                            addContractOtpFragment = AddContractOtpFragment()
                                            addContractOtpFragment.arguments = bundle
                                        } else {

                                            addContractOtpFragment = AddContractOtpFragment()

                                            // newBundle takes alternating keys and values, here
                                            // two pairs.
                                            val bundle = BundleFactory.newBundle(
                                                "contract_ref", addContractResponse.contractRef,
                                                "line_number", addContractResponse.lineNumber)

                                            addContractOtpFragment.arguments = bundle
                                        }

                                        AppUtils.replaceFragment(requireActivity(), addContractOtpFragment, "OtpFragment")
                                    }
                                    "ok" -> if (addContractResponse != null) {

                                        // The confirmation text depends on whether the returned id
                                        // is already known to the contracts view model. A null
                                        // contractId goes through the same lookup.
                                        if (AppSession.getContractsViewModel().findContractItem(addContractResponse.contractId) != null) {

                                            // The cast throws if the host activity is of another
                                            // type, and the assertion throws if the fragment is
                                            // detached.
                                            val activity = activity as AddContractBaseActivity?
                                            activity!!
                                            // The result code 88 and the extra are set only when
                                            // the response carries an id. The confirmation is
                                            // shown either way.
                                            addContractResponse.contractId?.let {
                                                val intent = Intent()
                                                intent.putExtra("added_contract_id", it)
                                                activity.setResult(88, intent)
                                            }

                                            // Only the tracking id changes with the theme. Both
                                            // confirmation paths use the same analytics name and
                                            // category.
                                            val trackingId = if (UrlResolver.useSoshTheme) "LQUR8w5G"
                                                             else "MwsgoGJY"
                                            // Both texts come from the response and must be
                                            // present, otherwise this throws before any screen
                                            // change.
                                            val message = addContractResponse.message!!
                                            val action = addContractResponse.subMessage!!

                                            val fragment: Fragment = ConfirmFragment().apply {
                                                val bundle = BundleFactory.newBundle("bundle_key_message", message, "bundle_key_message_action", action)
                                                bundle.putString("bundle_key_analytics_item_name", "ajouter_contrat_confirmation")
                                                bundle.putString("bundle_key_analytics_item_category", "contrat_ajout")
                                                bundle.putString("bundle_key_analytics_id_tracking", trackingId)

                                                arguments = bundle
                                            }
                                            AppUtils.replaceFragment(requireActivity(), fragment, "ConfirmationFragment")
                                        } else {
                                            val trackingId = if (UrlResolver.useSoshTheme) "LQUR8w5G"
                                                             else "MwsgoGJY"
                                            // When the contract is not found, the texts come from
                                            // string resources instead of the response.
                                            val message = getString(R.string.portfolio_add_ok_contract_ko_message)
                                            val action = getString(R.string.portfolio_add_ok_contract_ko_submessage)
                                            val fragment: Fragment = ConfirmFragment().apply {
                                                val bundle = BundleFactory.newBundle("bundle_key_message", message, "bundle_key_message_action", action)
                                                bundle.putString("bundle_key_analytics_item_name", "ajouter_contrat_confirmation")
                                                bundle.putString("bundle_key_analytics_item_category", "contrat_ajout")
                                                bundle.putString("bundle_key_analytics_id_tracking", trackingId)

                                                arguments = bundle
                                            }
                                            AppUtils.replaceFragment(requireActivity(), fragment, "ConfirmationFragment")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Yields Unit so that invoke returns Unit for this branch rather than the value of
                // the inner when.
                Unit
            }
            else -> {
                (b as AppointmentCancelFragment) .run {
                    // With a detached fragment, the result and finish calls are skipped, but the
                    // requireContext or requireActivity calls below would then throw.
                    activity?.setResult(112)
                    activity?.finish()
                    // The Sosh theme opens the booking URL from remote config in a browser.
                    // Otherwise an in-app route is opened with analytics labels and the
                    // appointment's contract id, which is null when there is no appointment.
                    if (UrlResolver.useSoshTheme) {
                        LinkOpener(Link(browser = Browser(RemoteConfig.getString("url_take_appointment")))).open(requireContext())
                    } else {
                        LinkOpener(Link(inApp = "/rdv/creation")).open(
                            requireActivity(),
                            "modifier_commentaire_rendez_vous",
                            "nouveau_rdv_annuler_rendez_vous_rdv",
                            "nr",
                            "rdv_3_confirmation_annulation_rendez_vous",
                            contractId = appointment?.cid)
                    }
                }
                Unit
            }

        }
    }
}
