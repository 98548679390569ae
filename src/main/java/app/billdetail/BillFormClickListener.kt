/*
 * Validates the e-mail and SMS fields of BillNotifFragment when its submit view is clicked, then
 * either saves the notification settings or asks the user to confirm first. The listener reads and
 * restyles the fragment's views directly through with(fragment), so those fields must be set
 * before any click. Styles are reset first, then the phone number is checked, then the e-mail
 * pair. Each failure marks the offending fields in red with an error icon, shows a dialog and
 * returns. Only when every check passes does it reach sendNotifUpdate, either directly or after a
 * confirmation dialog.
 */
package app.billdetail

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.care.evvalor.model.MessageLabel
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

@Suppress("DEPRECATION")
class BillFormClickListener (@JvmField val fragment: BillNotifFragment): View.OnClickListener {
	override fun onClick(v: View?) {
		with(fragment) {
			// v!! throws if the click arrives with a null view.
			AppUtils.hideKeyboard(requireActivity(), v!!)
			// A non-null subscription marks the subscription flow, otherwise the settings-change
			// flow, and the tracking tags differ accordingly.
			if (subscription != null) {
				AnalyticsTracker.trackClick(432, "souscription", "valider", "formulaire_souscription_facture_electronique", "factures", billId, null, null)
			} else {
				AnalyticsTracker.trackClick(432, "bandeau", "valider", "modifier_parametres_facture_notifications", "factures", billId, null, null)
			}

			// Clears red text and error icons left by an earlier failed click, so only the fields
			// failing on this click end up marked.
			mailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			mailEdit!!.setTextColor(resources.getColor(R.color.black))
			confirmMailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			confirmMailEdit!!.setTextColor(resources.getColor(R.color.black))
			smsEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			val icon = Ob1UIUtils.getRessourceValue(requireContext(), CoreApplication.ThemeHelper.getMainThemeRes(), R.attr.ob1_icon_s_error)
			smsEdit!!.setTextColor(resources.getColor(R.color.black))
			// The formatted check message is built but not used
			String.format("check email: %s %s", mailEdit!!.text.toString(), BillNotifFragment.isValidEmail(mailEdit!!.text.toString()))
			// The number is checked only when SMS is switched on and its field is shown; otherwise
			// the SMS field plays no part in validation.
			if (smsSwitch!!.isChecked && smsEdit!!.visibility == View.VISIBLE) {
				val phoneNumber = smsEdit!!.text.toString()
				// true when the number is not a French mobile number in one of the accepted forms
				val invalid = when {
					// Length picks the accepted prefix. For example, "0612345678" has 10
					// characters and starts with "06", so it passes, while "0123456789" fails. An
					// empty field falls to else and counts as invalid.
					phoneNumber.length == 10 -> phoneNumber.startsWith("06").not() && phoneNumber.startsWith("07").not()
					phoneNumber.length == 11 -> phoneNumber.startsWith("336").not() && phoneNumber.startsWith("337").not()
					phoneNumber.length == 12 -> phoneNumber.startsWith("+336").not() && phoneNumber.startsWith("+337").not()
					phoneNumber.length == 13 -> phoneNumber.startsWith("00336").not() && phoneNumber.startsWith("00337").not()
					else -> true
				}
				if (invalid) {
					String.format("check email: %s %s", mailEdit!!.text.toString(), BillNotifFragment.isValidEmail(mailEdit!!.text.toString()))
					val warning = Ob1UIUtils.getRessourceValue(requireContext(), CoreApplication.ThemeHelper.getMainThemeRes(), R.attr.ob1_icon_s_error)
					// Uses the same e-mail rule as the check below. If the e-mail pair is fine,
					// only the number is flagged; if not, all three fields are flagged and the
					// combined dialog is shown.
					if (!(mailEdit!!.visibility == View.VISIBLE && BillNotifFragment.isValidEmail(mailEdit!!.text.toString()).not()) &&
						mailEdit!!.text.toString() == confirmMailEdit!!.text.toString()) {
						// An empty field gets the "unfilled" wording, and any other bad number
						// gets the "incorrect" wording.
						val isempty = TextUtils.isEmpty(smsEdit!!.text.toString())
						smsEdit!!.requestFocus()
						smsEdit!!.setTextColor(resources.getColor(R.color.red_error))
						smsEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
						AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
							.setCancelable(true)
							.setTitle(if (isempty) R.string.bill_unfilled_number_title else R.string.bill_incorrect_number_title)
							.setMessage(if (isempty) R.string.bill_unfilled_number_content else R.string.bill_incorrect_number_content)
							.setPositiveButton(R.string.dialog_button_OK, null)
							.show()
						return
					} else {
						mailEdit!!.requestFocus()
						// Scrolls the fragment to the top so the e-mail fields are in view.
						requireView().scrollTo(0, 0)
						mailEdit!!.setTextColor(resources.getColor(R.color.red_error))
						confirmMailEdit!!.setTextColor(resources.getColor(R.color.red_error))
						mailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, warning, 0)
						confirmMailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, warning, 0)
						smsEdit!!.setTextColor(resources.getColor(R.color.red_error))
						smsEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
						AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
							.setCancelable(true)
							.setTitle(R.string.bill_multiple_title)
							.setMessage(R.string.bill_multiple_content)
							.setPositiveButton(R.string.dialog_button_OK, null)
							.show()
						return
					}
				}
			}

			// The e-mail passes when its field is hidden or holds a valid address, and in both
			// cases it must equal the confirmation text. So a hidden field whose confirmation text
			// differs still fails.
			if (!(mailEdit!!.visibility == View.VISIBLE && BillNotifFragment.isValidEmail(mailEdit!!.text.toString()).not()) &&
				mailEdit!!.text.toString() == confirmMailEdit!!.text.toString()) {
				val account = AppSession.getContractsViewModel().findContractItem(billId)
				// A change is any difference between the stored mailValue or smsValue and the
				// current text. For example, the same e-mail with a new number still counts as a
				// change.
				var notifChanged = !TextUtils.equals(mailValue, mailEdit!!.text.toString())
				if (!TextUtils.equals(smsValue, smsEdit!!.text.toString())) {
					notifChanged = true
				}
				// The change only matters for an internet contract found for billId; for any other
				// or missing contract, the update is sent without asking.
				if (!(account != null && PortfolioItemType.INTERNET == account.telcoType)) {
					notifChanged = false
				}
				if (notifChanged) {
					if (subscription != null) {
						AnalyticsTracker.trackPage(312, null, "formulaire_souscription_facture_electronique_etape_3", "factures", null,
							billId, if (UrlResolver.useSoshTheme) "bANJv63G" else "ZCdzByi7", null)
					} else {
						AnalyticsTracker.trackPage(440, null, "modifier_parametres_facture_notifications_etape 2", "factures", null,
							billId, null, null)
					}

					val label = MessageLabel(getString(R.string.bill_internet_information_title), getString(R.string.bill_internet_information_label))
					// Inside with, this is the fragment, so the fragment receives the OK click.
					// Cancel only closes the dialog, and nothing is sent.
					AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
						.setCancelable(true)
						.setTitle(label.label)
						.setMessage(label.subLabel)
						.setPositiveButton(R.string.bill_ok, this)
						.setNegativeButton(R.string.bill_action_menu_cancel, null)
						.show()
				} else {
					sendNotifUpdate()
				}
			} else {
				// Reached only when the SMS check passed or was skipped, since SMS failures
				// returned earlier, so only the e-mail pair is flagged here.
				mailEdit!!.requestFocus()
				requireView().scrollTo(0, 0)
				mailEdit!!.setTextColor(resources.getColor(R.color.red_error))
				confirmMailEdit!!.setTextColor(resources.getColor(R.color.red_error))
				mailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
				confirmMailEdit!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
				AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
					.setCancelable(true)
					.setTitle(R.string.bill_incorrect_mail_title)
					.setMessage(R.string.bill_incorrect_mail_content)
					.setPositiveButton(R.string.dialog_button_OK, null)
					.show()
				return

			}
		}
	}
}
