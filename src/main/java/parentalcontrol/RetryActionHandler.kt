/*
 * Dispatches by integer action. Action 0 logs an analytics event and opens the network-map deep
 * link for the parental-control contract. Any other action takes an identification ApiResult2 for
 * ContactDetailsFragment. A success shows the contact details, and an ErableException error
 * replaces the content with a feedback screen that has a single retry button.
 */
package parentalcontrol

import analytics4.AnalyticsTracker
import android.text.TextUtils
import android.view.View
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.appointment.ui.WifiZenStateHandler
import app.billing.ErableException
import app.config4.ProviderRegistry
import app.util5.ClickBinder
import appointment2.ContactDetailsFragment
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.binding2.MainButtonConfirmBinding

class RetryActionHandler(val target: Any, val action: Int) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		when (action) {
			0 -> {
				val fragment = target as ParentalControlFragment
				value as View
				AnalyticsTracker.trackEvent(
					432, "controle_parental_elbedex_liste_equipements",
					"mon_reseau_local_controle_parental_elbedex_liste_equipements",
					"controle_parental_elbedex_liste_equipements",
					"mon_reseau_local_controle_parental_elbedex_liste_equipements", fragment.viewModel.cfsId, null, null
				)
				val linkFactory = ProviderRegistry.getNavigationProvider()
				val context = fragment.context
				val contractId = fragment.viewModel.cfsId
				fragment.startActivity((linkFactory as DeeplinkIntentFactory).cartoLink(context, contractId))
			}
			else -> {
				val fragment = target as ContactDetailsFragment
				val result = value as ApiResult2<*>
				if (result is ApiResult2.Success<*>) {
					// A success with null data throws at the !! below.
					val response = result.data as IdentificationResponse?
					fragment.showContactDetails(response!!)
				} else if (result is ApiResult2.Error) {
					val exception = result.exception
					if (exception is ErableException) {
						val error = exception.error
						// The extracted pair gives the feedback title as its first item and the
						// description as its second. A null or empty second item hides the
						// description line.
						val message = error?.extractMessageFromError()
						// The activity's step bar is hidden while the error screen replaces the
						// step content.
						fragment.activity.binding.stepBar.visibility = View.GONE
						val errorBinding = MainButtonConfirmBinding.inflate(fragment.layoutInflater, fragment.container)
						val buttons = errorBinding.buttons
						val feedbackView = errorBinding.feedbackView
						fragment.setContentView(errorBinding.root)
						feedbackView.setTitleOrGenericMessage(message?.first as String?)
						feedbackView.tvSimpleDescription2.visibility = View.GONE
						if (TextUtils.isEmpty(message?.second as String?)) {
							feedbackView.tvSimpleDescription.visibility = View.GONE
						} else {
							feedbackView.tvSimpleDescription.visibility = View.VISIBLE
							feedbackView.tvSimpleDescription.text = message!!.second as CharSequence
						}
						buttons.cancelButton.visibility = View.GONE
						buttons.validateButton.text = fragment.getString(R.string.appointment_button_retry)
						feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
						// The cancel button is hidden, so retry is the only action. Its click goes
						// to WifiZenStateHandler with action 2 on this fragment.
						ClickBinder.bind(buttons.validateButton, WifiZenStateHandler(fragment, 2)::invoke)
						fragment.setContentShown(true, true)
					}
				}
			}
		}
	}
}
