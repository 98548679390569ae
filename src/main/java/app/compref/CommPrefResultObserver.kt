/*
 * Reacts to each result emitted for the communication preferences screen and updates the given
 * fragment to match. An empty or loading result shows progress. A success stores the new
 * preferences, inflates the list layout if needed, and then either builds a fresh adapter or
 * refreshes the existing one. A failure shows an info screen for auth errors, a warning screen
 * with a button when the line is restricted, or the fragment's own error display.
 */
package app.compref

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.appointment.model.ApiResult2
import app.billing.AuthException
import app.billing.ErableException
import communication.preferences.ui.CommunicationPreferencesAdapter
import app.util5.bind
import com.orange.care.compref.model.CommunicationPreferences
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class CommPrefResultObserver(val fragment: CommunicationPreferencesFragment) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (val result = p1 as ApiResult2<*>) {
			ApiResult2.Empty, ApiResult2.Loading -> {
				fragment.setContentShown(false, true)
			}
			is ApiResult2.Success -> {
				val communicationPreferencesResp = result.data as CommunicationPreferences
				fragment.communicationPreferences.toString()
				// The old reference is kept before it is overwritten so that the adapter check
				// below can compare the two objects.
				val previousPreferences = fragment.communicationPreferences
				fragment.communicationPreferences = communicationPreferencesResp
				// The layout and recycler view are set up whenever the content view does not
				// hold them yet. Later successes reuse them.
				if (fragment.contentView?.findViewById<View>(R.id.com_pref__elements) == null) {
					// Clearing the adapter forces a new one to be built below, because the
					// recycler view is recreated along with the layout.
					fragment.adapter = null
					fragment.setContentView(R.layout.com_pref_fragment)
					fragment.recyclerView =
						fragment.contentView.findViewById(R.id.com_pref__elements)
					val mLayoutManager = LinearLayoutManager(fragment.activity)
					fragment.recyclerView!!.layoutManager = mLayoutManager
				}
				if (fragment.communicationPreferences != null) {
					fragment.communicationPreferences.toString()
					// The adapter is built for new data. Later successes with the same data only ask it to redraw.
					if( fragment.adapter == null || previousPreferences !== communicationPreferencesResp ) {
						// The check uses reference identity, so a new object with equal contents
						// still gets a new adapter.
						fragment.adapter = CommunicationPreferencesAdapter( fragment, fragment.communicationPreferences!!, fragment.recyclerView!! )
						fragment.recyclerView!!.adapter = fragment.adapter
					} else {
						fragment.adapter!!.notifyDataSetChanged()
					}
				}
				fragment.setContentShown(true, true)
			}
			is ApiResult2.Failure -> {
				val cause = result.cause
				when (cause) {
					is AuthException -> {
						fragment.setContentView(R.layout.fragment_generic_error)
						fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
							.setStatus( Ob1FeedbackView.FeedbackStatus.INFO )
						fragment.setContentShown(true, true)
					}
					is ErableException -> {
						// HTTP 422 with this code means the preferences are restricted for the line
						if (cause.error != null && cause.error.httpCode != null && cause.error.httpCode == 422
							&& cause.error.code == "omoicors-4061"
						) {
							fragment.setContentView(R.layout.fragment_generic_error)
							val feedbackView = fragment.requireView()
								.findViewById<Ob1FeedbackView>( R.id.fragment_generic_error_fv_feeback )
							feedbackView.setStatus( Ob1FeedbackView.FeedbackStatus.WARNING )
							feedbackView.tvTitle.text = fragment.getString(R.string.com_pref_restricted_title)
							feedbackView.setDescriptionOrGenericMessage(fragment.getString(R.string.com_pref_restricted_desc))
							feedbackView.btDefault.text = fragment.getString(R.string.com_pref_restricted_button)
							feedbackView.btDefault.visibility = View.VISIBLE
							// The button runs dispatcher type 0, which opens the VIM screen and
							// finishes the current activity.
							feedbackView.btDefault.bind( ActionDispatcher( fragment, 0 ) )
							fragment.setContentShown(true, true)
						} else {
							// Any other Erable error, including a 422 with a different code, falls
							// back to the messages carried by the exception.
							fragment.showError(cause.userMessage, cause.userSubMessage)
						}
					}
					else -> fragment.showError(null, null)
				}
			}
		}
	}
}
