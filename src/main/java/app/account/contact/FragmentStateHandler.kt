/*
 * A function object that acts on kind and handles only kind 0; every other kind does nothing. On
 * an ApiResult2.Success it stores the account and subscribes to contactLiveData. It then inflates
 * the phone-numbers form, fills the mobile and landline fields, and attaches watchers, focus-loss
 * listeners and the cancel and submit listeners. On an ApiResult2.Failure it shows the generic
 * error layout with texts from an ErableException when there is one. Any other result is ignored.
 */
package app.account.contact

import android.view.View
import android.widget.Button
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.util5.AppUtils
import com.orange.care.account.model.AccountResponse
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Kind 0 handles an account load for ModifyContactFragment. The receiver and p1 are cast to
 * match kind, so a mismatch throws ClassCastException.
 */
class FragmentStateHandler(val receiver: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Account load result for the phone numbers form
                val fragment = receiver as ModifyContactFragment
                val accountResult = p1 as ApiResult2<*>
                when (accountResult) {
                    is ApiResult2.Success -> {
                        // The data is cast to AccountResponse, so any other payload type throws
                        // ClassCastException.
                        fragment.account = (accountResult.data as AccountResponse).account
                        fragment.viewModel.contactLiveData.observe(fragment.viewLifecycleOwner, ModifyContactObserver(fragment))
                        fragment.setContentView(R.layout.fragment_account_param_phone_numbers)
                        // The fields below exist only once setContentView has inflated the form.
                        val paramLayout = fragment.contentView.findViewById<View>(R.id.account_param_layout)
                        fragment.submitButton = paramLayout.findViewById(R.id.bt_validate)
                        fragment.mobileField = paramLayout.findViewById(R.id.accountEditPhoneNumbersMobileEditText)
                        fragment.landlineField = paramLayout.findViewById(R.id.accountEditPhoneNumbersLandLineEditText)
                        paramLayout.findViewById<Button>(R.id.bt_cancel).setOnClickListener(ModifyContactCancelClickListener(fragment))
                        // The loaded account must have contactInformations with both mobile and
                        // landline, or these !! throw. Only an EMPTY status clears the field.
                        // Every other status, NOT_VALID included, shows the normalized number.
                        if (fragment.account!!.contactInformations!!.mobile!!.status != ContactInformationsStatus.EMPTY) {
                            fragment.mobileField!!.setText(
                                AppUtils.normalizePhoneNumber(fragment.account!!.contactInformations!!.mobile!!.number)
                            )
                        } else {
                            fragment.mobileField!!.setText("")
                        }
                        // Mobile and landline get the same validation watcher but different
                        // focus-loss listeners.
                        fragment.mobileField?.let { BaseContactFragment.addValidationWatcher(it) }
                        fragment.mobileField?.textInputEditText?.onFocusChangeListener = FocusLossMobileListener(fragment)
                        if (fragment.account!!.contactInformations!!.landline!!.status != ContactInformationsStatus.EMPTY) {
                            fragment.landlineField!!.setText(
                                AppUtils.normalizePhoneNumber(fragment.account!!.contactInformations!!.landline!!.number)
                            )
                        } else {
                            fragment.landlineField!!.setText("")
                        }
                        fragment.landlineField?.let { BaseContactFragment.addValidationWatcher(it) }
                        fragment.landlineField?.textInputEditText?.onFocusChangeListener = FocusLossLandlineListener(fragment)
                        // The submit listener is attached only after both fields have been
                        // assigned to the fragment.
                        fragment.submitButton?.setOnClickListener(ContactSaveListener(fragment))
                        // Content is shown only after all the wiring is done. The error branch
                        // passes true for the second argument instead of false.
                        fragment.setContentShown(true, false)
                    }
                    is ApiResult2.Failure -> {
                        val exception = accountResult.cause
                        val title: String?
                        val message: String?
                        if (exception is ErableException) {
                            title = exception.userMessage
                            message = exception.userSubMessage
                        } else {
                            title = null
                            message = null
                        }
                        fragment.setContentView(R.layout.fragment_generic_error)
                        // requireView throws IllegalStateException when the fragment has no view.
                        // The cast below throws if the view found is not an Ob1FeedbackView.
                        fragment.requireView().findViewById<View>(R.id.fragment_generic_error_fv_feeback).let {
                            val feedbackView: Ob1FeedbackView = it as Ob1FeedbackView
                            feedbackView.setTitleOrGenericMessage(title)
                            feedbackView.setDescriptionOrGenericMessage(message)
                        }
                        fragment.setContentShown(true, true)
                    }
                    else -> {}
                }
            }
        }
    }
}
