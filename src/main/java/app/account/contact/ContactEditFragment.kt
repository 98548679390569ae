/*
 * Backs the contact-details edit screen and checks the e-mail, mobile and landline fields. When
 * the activity is created it sets the screen title, starts loading the account and passes each
 * account state to AccountStateObserver. Every resume logs one analytics event. Each validator
 * reads its field's text, switches the field between valid and error styling, and returns whether
 * the input is accepted.
 */
package app.account.contact

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.account2.AccountViewModel
import app.config4.UrlResolver
import com.orange.care.account.model.Account
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

class ContactEditFragment : BaseContactFragment() {

	var account: Account? = null
	var emailField: Ob1FormEditText? = null
	var mobileField: Ob1FormEditText? = null
	var landlineField: Ob1FormEditText? = null

	var validateButton: Button? = null

	val viewModel: AccountViewModel by viewModels()

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		requireActivity().setTitle(R.string.account_contact_modify)

		// The load starts before the observer attaches, and the observer is bound to the view
		// lifecycle, so updates stop when the view is destroyed.
		viewModel.loadAccount()
		viewModel.accountLiveData.observe(viewLifecycleOwner,
				AccountStateObserver(this))
	}

	override fun onResume() {
		super.onResume()
		AnalyticsTracker.event(
				376,
				"formulaire",
				"formulaire_changement_moyens_de_contact",
				"changement_moyens_de_contact",
				null,
				null,
				// tracking id depends on the app flavour
				if (UrlResolver.useSoshTheme) "WfDIB7c9" else "hISlNf20",
				null)
	}

	/**
	 * A non-null result from the String overload becomes the error text and gives false; a null
	 * result marks the field valid and gives true.
	 */
	fun validateEmail(): Boolean {
		validateEmail(emailField?.text.toString())?.let {
			emailField?.setErrorDesign(it, false)
			return false
		} ?: run {
			emailField?.setValidDesign()
			return true
		}
	}

	fun validateLandline(): Boolean {
		with(landlineField?.text.toString()) {

			// A blank landline is optional, so it is accepted.
			if (this.isEmpty()) {
				landlineField?.setValidDesign()
				return true
			}
			// Exactly ten digits: 0, then 1–5 or 9, then eight digits. For example, "0145678901"
			// passes, while "0645678901" and "014567890" fail.
			val regex = "^0[1-59][0-9]{8}$".toRegex()
			if (regex.matches(this)) {
				landlineField?.setValidDesign()
				return true
			}
			landlineField?.setErrorDesign(getString(R.string.account_landline_edit_error), false)
			return false
		}
	}

	fun validateMobile(): Boolean {
		with(mobileField?.text.toString()) {

			if (this.isEmpty()) {
				mobileField?.setValidDesign()
				return true
			}
			// Either 0, 6 or 7, then eight digits (10 characters), or the same prefix followed by
			// twelve digits (14 characters). For example, "0612345678" passes and "0512345678"
			// fails.
			val regex = "^(0[67][0-9]{8}|0[67][0-9]{12})$".toRegex()
			if (regex.matches(this)) {
				mobileField?.setValidDesign()
				return true
			}
			mobileField?.setErrorDesign(getString(R.string.account_mobile_edit_error), false)
			return false
		}
	}
}
