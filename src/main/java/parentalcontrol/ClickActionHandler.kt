/*
 * Turns a click on a fragment host into one of two actions, chosen by the integer action. Action 0
 * logs an analytics event and opens the parental-control advice deep link for the view model's
 * contract. Any other action finishes the activity that hosts FamilyAssociateMemberFragment.
 */
package parentalcontrol

import analytics4.AnalyticsTracker
import android.view.View
import androidx.fragment.app.Fragment
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.core.ui.FragmentHost
import com.orange.care.family.ui.member.FamilyAssociateMemberFragment

class ClickActionHandler(val target: FragmentHost, val action: Int) : Function1<View, Unit> {
	override fun invoke(view: View) {
		when (action) {
			0 -> {
				// The cast throws if target is not a ParentalControlFragment, so the action value
				// must match the host's type.
				val fragment = target as ParentalControlFragment
				AnalyticsTracker.trackEvent(
					432, "controle_parental_elbedex_liste_equipements",
					"conseils_controle_parental_elbedex_liste_equipements",
					"controle_parental_elbedex_liste_equipements",
					"conseils_controle_parental_elbedex_liste_equipements", fragment.viewModel.cfsId, null, null
				)
				val linkFactory = ProviderRegistry.getNavigationProvider()
				val context = fragment.context
				val contractId = fragment.viewModel.cfsId
				// The navigation provider must be a DeeplinkIntentFactory, or this cast throws.
				fragment.startActivity((linkFactory as DeeplinkIntentFactory).parentalControlAdvise(context, contractId))
			}
			else -> {
				val fragment: Fragment = target as FamilyAssociateMemberFragment
				fragment.requireActivity().finish()
			}
		}
	}
}
