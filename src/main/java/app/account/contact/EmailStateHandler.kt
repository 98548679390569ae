/*
 * Handles the account-load result for the e-mail edit screen of ContactModifyFragment. On success
 * it stores the account and routes contact updates to ContactModifyResultHandler. It then inflates
 * the e-mail layout, wires the cancel and save buttons, fills the field with the current address
 * and reveals the content. On failure it swaps in a generic error layout. That layout shows
 * user-facing text only when the cause is an ErableException. Any other result kind is ignored.
 */
package app.account.contact

import android.view.View
import android.widget.Button
import app.appointment.model.ApiResult2
import app.billing.ErableException
import com.orange.care.account.model.AccountResponse
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText

/**
 * Handles the account load result for the e-mail edit screen
 */
internal class EmailStateHandler(private val fragment: ContactModifyFragment) : (ApiResult2<*>) -> Unit {

	/**
	 * with(fragment) runs the body against the fragment, so its fields and methods are used
	 * unqualified.
	 */
	override fun invoke(data: ApiResult2<*>) = with(fragment) {

		when (data) {
			is ApiResult2.Success -> {
				val response = data.data as AccountResponse
				account = response.account

				viewModel.contactLiveData.observe(viewLifecycleOwner,
						ContactModifyResultHandler(this)::invoke)

				// The views are looked up only after this call, because setContentView replaces
				// the content they live in.
				setContentView(R.layout.fragment_account_param_email)

				val rootView = contentView.findViewById<View>(R.id.account_param_layout)
				this.saveButton = rootView.findViewById<Button>(R.id.bt_validate)
				this.emailField = rootView.findViewById<Ob1FormEditText>(R.id.accountEditMailEditText)
				val cancelButton = rootView.findViewById<Button>(R.id.bt_cancel)
				cancelButton.setOnClickListener(CancelClickListener(this))

				// An EMPTY status leaves the field blank instead of showing the stored address.
				if (account!!.contactInformations!!.email!!.status != ContactInformationsStatus.EMPTY) {
					emailField!!.setText(account!!.contactInformations!!.email!!.address)
				} else emailField!!.setText("")

				emailField?.let { BaseContactFragment.addValidationWatcher(it) }
				this.saveButton?.setOnClickListener(SaveEmailClickListener(this))

				setContentShown(true, false)
			}
			is ApiResult2.Failure -> {
				var message: String? = null
				var details: String? = null
				// Any cause other than ErableException leaves both texts null.
				data.cause.let { cause ->
					if (cause is ErableException) {
						message = cause.userMessage
						details = cause.userSubMessage
					}
				}
				setContentView(R.layout.fragment_generic_error)
				requireView().findViewById<View>(R.id.fragment_generic_error_fv_feeback)
						.apply {
							(this as Ob1FeedbackView).let {
								setTitleOrGenericMessage(message)
								setDescriptionOrGenericMessage(details)
							}
						}
				setContentShown(true, true)
			}
			else -> {}
		}
	}
}
