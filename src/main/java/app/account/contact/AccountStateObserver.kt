/*
 * Handles the account load result for the contact edit screen. On success it stores the account
 * and subscribes ResultDispatcher in mode 0 to contact update results. It then inflates the form,
 * fills the email, mobile and landline fields, and wires validation watchers, focus listeners,
 * cancel and save. On failure it swaps in a generic error layout, using the error's own messages
 * when there are any. Any other state leaves the current view unchanged.
 */
package app.account.contact

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.orange.care.account.model.AccountResponse
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.billing.ErableException
import app.appointment.model.ApiResult2
import app.util5.AppUtils

class AccountStateObserver(private val fragment: ContactEditFragment) : (Any?) -> Unit {

    override fun invoke(aState: Any?) {
        // The cast throws ClassCastException for anything that is not an ApiResult2, including
        // null.
        val state = aState as ApiResult2<*>

        if (state is ApiResult2.Success<*>) {
            fragment.account = (state.data as AccountResponse).account
            // Observing with viewLifecycleOwner ties this subscription to the fragment's view, and
            // it is dropped when that view is destroyed.
            fragment.viewModel.contactLiveData.observe(
                fragment.viewLifecycleOwner,
                Observer(ResultDispatcher(fragment, 0))
            )

            // The layout must be set before the lookups below, because every field is found inside
            // account_param_layout of contentView.
            fragment.setContentView(R.layout.fragment_account_param)

            val accountParamLayout = fragment.contentView.findViewById<View>(R.id.account_param_layout)
            fragment.validateButton = accountParamLayout.findViewById(R.id.bt_validate)
            fragment.emailField = accountParamLayout.findViewById(R.id.accountEditFullMailEditText)
            fragment.mobileField = accountParamLayout.findViewById(R.id.accountEditFullMobileEditText)
            fragment.landlineField = accountParamLayout.findViewById(R.id.accountEditFullLandLineEditText)
            accountParamLayout.findViewById<Button>(R.id.bt_cancel)
                .setOnClickListener(ContactEditCancelClickListener(fragment))

            // account, contactInformations and the email entry are all dereferenced with !!, so a
            // success without any of them throws here; an EMPTY status clears the field instead of
            // showing the stored address.
            if (fragment.account!!.contactInformations!!.email!!
                    .status != ContactInformationsStatus.EMPTY
            ) {
                fragment.emailField!!.setText(
                    fragment.account!!.contactInformations!!.email!!.address
                )
            } else {
                fragment.emailField!!.setText("")
            }
            fragment.emailField?.let { BaseContactFragment.addValidationWatcher(it) }
            fragment.emailField?.textInputEditText?.setOnFocusChangeListener(
                FocusLossEmailListener(fragment)
            )

            if (fragment.account!!.contactInformations!!.mobile!!
                    .status != ContactInformationsStatus.EMPTY
            ) {
                // Stored numbers are shown through AppUtils.normalizePhoneNumber;
                // SaveClickListener strips whitespace again before sending.
                fragment.mobileField!!.setText(
                    AppUtils.normalizePhoneNumber(
                        fragment.account!!.contactInformations!!.mobile!!.number
                    )
                )
            } else {
                fragment.mobileField!!.setText("")
            }
            fragment.mobileField?.let { BaseContactFragment.addValidationWatcher(it) }
            fragment.mobileField?.textInputEditText?.setOnFocusChangeListener(
                FocusLossEditMobileListener(fragment)
            )

            if ((fragment.account!!.contactInformations!!.landline!!.status != ContactInformationsStatus.EMPTY)
            ) {
                fragment.landlineField!!.setText(
                    AppUtils.normalizePhoneNumber(
                        fragment.account!!.contactInformations!!.landline!!.number
                    )
                )
            } else {
                fragment.landlineField!!.setText("")
            }
            fragment.landlineField?.let { BaseContactFragment.addValidationWatcher(it) }
            fragment.landlineField?.textInputEditText?.setOnFocusChangeListener(
                FocusLossEditLandlineListener(fragment)
            )

            fragment.validateButton?.setOnClickListener(SaveClickListener(fragment))
            // Shows the filled form; SaveClickListener hides it again with (false, false) while
            // the update is pending.
            fragment.setContentShown(true, false)
        } else if (state is ApiResult2.Failure) {
            val cause = state.cause
            var title: String? = null
            var description: String? = null

            // Only an ErableException supplies user-facing text; for any other cause both stay
            // null and the feedback view falls back to its generic message.
            if (cause is ErableException) {
                title = (cause as ErableException).userMessage
                description = (cause as ErableException).userSubMessage
            }

            fragment.setContentView(R.layout.fragment_generic_error)
            val root = fragment.requireView()
            val feedbackView = root.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

            feedbackView.setTitleOrGenericMessage(title)
            feedbackView.setDescriptionOrGenericMessage(description)
            fragment.setContentShown(true, true)
        }
    }
}
