/*
 * Handles asynchronous results for two screens. For the parental-control device list, each
 * ApiResult2 state drives the activity's pending flag, its patience indicator and the fragment's
 * content: a device list, a generic error layout or a hidden loading state. For a profile choice,
 * the chosen contract and carrier are written onto the member, the member update is started, and
 * memberState is observed to show a confirmation or an error.
 */
package parentalcontrol

import analytics4.AnalyticsTracker
import android.view.View
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import session.AppSession
import session.familyRepository
import com.orange.care.core.ui.FragmentHost
import com.orange.care.equipment.ui.parentalcontrol.ParentalControlDevicesActivity
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.MobilePhoneCarrier
import com.orange.care.family.model.MobilePhoneCarrierType
import com.orange.care.family.ui.member.FamilyAssociateMemberFragment
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.billing.AuthException

/**
 * Action 0 handles the device-list load for ParentalControlFragment. Any other action
 * handles a profile choice on FamilyAssociateMemberFragment. A target of the wrong type throws on
 * the cast.
 */
class ResultActionHandler(val target: FragmentHost, val action: Int) : Function1<Any?, Unit> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(value: Any?) {
		when (action) {
			0 -> {
				val fragment = target as ParentalControlFragment
				val result = value as ApiResult2<*>
				val activity = fragment.activity as? ParentalControlDevicesActivity
				when (result) {
					is ApiResult2.Success<*> -> {
						val source = result.source
						// Only network-backed successes clear the pending flag and the indicator.
						// Other success sources leave them as they are, but the devices are shown
						// in every success case.
						if ((source == DataSource.NETWORK || source == DataSource.CACHE_WITH_NETWORK_ERROR) && activity != null) {
							activity.viewModel.pending = false
							activity.setPatienceVisible(false)
						}
						// Unchecked cast: the result data is assumed to be a device list.
						fragment.showDevices(result.data as List<InternetRestrictionDevices>)
					}
					is ApiResult2.Error -> {
						if (activity != null) {
							activity.viewModel.pending = false
							activity.setPatienceVisible(false)
						}
						// 204 means there is no device to show
						if (result.code != 204) {
							val exception = result.exception
							// The content is replaced by the generic error layout. Only
							// ErableException provides user text; any other exception passes null
							// title and description to the feedback view.
							fragment.setContentView(R.layout.fragment_generic_error)
							var title: String? = null
							val description: String?
							if (exception is ErableException) {
								title = exception.userMessage
								description = exception.userSubMessage
							} else {
								description = null
							}
							val feedbackView: Ob1FeedbackView = fragment.requireView()
								.findViewById(R.id.fragment_generic_error_fv_feeback)
							feedbackView.setTitleOrGenericMessage(title)
							feedbackView.setDescriptionOrGenericMessage(description)
							fragment.setContentShown(true, true)
						} else {
							fragment.showDevices(emptyList())
						}
					}
					is ApiResult2.Loading -> {
						if (activity != null) {
							activity.viewModel.pending = true
							activity.setPatienceVisible(true)
						}
						// While loading, the content is hidden and the indicator is shown when an
						// activity of the expected type hosts the fragment.
						fragment.setContentShown(false, true)
					}
					else -> {}
				}
			}
			else -> {
				val fragment = target as FamilyAssociateMemberFragment
				value as View
				// Nothing happens unless both pendingCount and member are set.
				if (fragment.pendingCount != null && fragment.member != null) {
					fragment.setContentShown(false, true)
					// A pendingCount of 1 is logged as the holder's own profile. Any other value
					// is logged as another profile.
					AnalyticsTracker.trackEvent(
						432, "choix_profil",
						if (fragment.pendingCount != 1) "autre_profil" else "profil_titulaire",
						"qui_utilise_contrat",
						if (fragment.pendingCount != 1) "autre_profil" else "profil_titulaire",
						fragment.contractId, null, null
					)
					// The contract is added only if the list does not already contain an equal
					// AssociatedContract, so repeated choices add no duplicates. The !! calls
					// throw if the contract list, contractId or the family is null.
					if (!fragment.member!!.associatedContracts!!.contains(AssociatedContract(fragment.contractId!!))) {
						fragment.member!!.associatedContracts!!.add(AssociatedContract(fragment.contractId!!))
					}
					fragment.member!!.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.ORANGE_SOSH)
					val viewModel = fragment.viewModel
					val family = AppSession.familyRepository().family
					// the chosen member exists: its contracts are updated (updateAssociatedContracts), not a member added
					viewModel.loadMember(family!!, fragment.member!!)
					// Bound to the view lifecycle, so the observer is dropped when the fragment's
					// view is destroyed. A failure is kept as the saved state, as onResume replays it.
					fragment.viewModel.memberState.removeObservers(fragment.viewLifecycleOwner)
					// The removal just above keeps repeated profile choices from stacking several
					// observers that would each react to the same state.
					fragment.viewModel.memberState.observe(fragment.viewLifecycleOwner) { result ->
						when (result) {
							is ApiResult2.Success -> fragment.showMemberConfirmation(result.data)
							is ApiResult2.Failure -> {
								// On failure, an AuthException rebinds with no member, an
								// ErableException shows its messages, and anything else shows a
								// generic error. States other than success and failure hide the
								// content.
								fragment.savedState = result.cause
								when (val cause = result.cause) {
									is AuthException -> fragment.bindMember(null)
									is ErableException -> fragment.showError(cause.userMessage, cause.userSubMessage)
									else -> fragment.showError(null, null)
								}
							}
							else -> fragment.setContentShown(false, true)
						}
					}
				}
			}
		}
	}
}
