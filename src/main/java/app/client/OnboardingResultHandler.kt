/*
 * Handles the result of loading appointment reasons for the onboarding fragment. On success it
 * stores on the fragment the first reason whose category matches the fragment's category id. With
 * no match it shows an error. With a match, an authenticated user sees the page tracked, the
 * screen filled and the button bound to OnboardingButtonClickHandler; an unauthenticated user is
 * sent to the dashboard home and the activity finishes. An error result shows the exception's user
 * messages.
 */
package app.client

import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import app.util5.AppUtils
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import appointment3.AppointmentOnboardingFragment
import app.auth2.AuthenticationManager
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R

/**
 * Handles the reasons list for the onboarding fragment (kind 1; the shrinker-merged ticket-result
 * kind 0, which nothing builds, is dropped).
 */
class OnboardingResultHandler : (Any?) -> Any? {
    val kind: Int
    val target: Any

    constructor(fragment: AppointmentOnboardingFragment) {
        kind = 1
        target = fragment
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            else -> {
                val fragment = this.target as AppointmentOnboardingFragment
                val result = p1 as ApiResult2<*>

                // Any ApiResult2 that is neither Success nor Error changes nothing and still
                // returns Unit.
                if (result is ApiResult2.Success) {
                    var reason: Reason? = null
                    // Each element is cast to Reason, so a non-Reason element throws. If
                    // categoryId is not numeric, toInt throws. A null categoryId gives null, which
                    // matches a reason whose category id is also null. Example: categoryId "12"
                    // matches a reason with category id 12.
                    for (r in result.data as List<*>) {
                        // The category id of the fragment is kept as a string
                        if ((r as Reason).type?.category?.id == fragment.categoryId?.toInt()) {
                            reason = r
                            // The break keeps the first match when several reasons share the
                            // category.
                            break
                        }
                    }
                    // The reason is assigned even when it is null, which clears any reason stored
                    // earlier.
                    fragment.reason = reason
                    if (reason == null) {
                        fragment.showError(null, null as String?)
                    } else {
                        fragment.setContentShown(true, true)
                        fragment.reason?.let {
                            // Throws if the AuthenticationManager singleton has not been set
                            // before this result arrives.
                            val authentManager = AuthenticationManager.instance
                                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                            if (authentManager.isAuthenticated()) {
                                // Sends the PHONE_TEAM nature as the canal_rdv page parameter.
                                val map = hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
                                AnalyticsTracker.trackPage(304, "onboarding_rdv_sc",
                                        "onboarding_rdv_sc_" + it.type?.category?.description,
                                        "prendre_rdv_sc", null, fragment.contractId, "A7sOXoTH",
                                        map)
                                val requireContext = fragment.requireContext()
                                val binding = fragment.binding
                                AppUtils.loadImage(requireContext, binding.iconView, it.type?.context?.imageUrl)
                                val binding2 = fragment.binding
                                binding2.subtitleText.setText(it.type?.context?.title)
                                val binding3 = fragment.binding
                                // The authenticated description lines are joined with newlines, so
                                // ["A", "B"] becomes "A\nB". A missing list gives an empty title.
                                binding3.titleText.setText(
                                        it.type?.context?.descriptionAuthenticated?.joinToString("\n") ?: "")
                                val binding4 = fragment.binding
                                binding4.button.setText(fragment.getString(R.string.appointment_take_appointment))
                                // The click handler reads fragment.reason when the button is
                                // pressed, so it relies on the assignment made above.
                                OnboardingButtonClickHandler(fragment).also {
                                    ClickBinder.bind(fragment.binding.button, it::invoke)
                                }
                                val binding5 = fragment.binding
                                val container = binding5.container
                                // This must come after the setText calls so that it reads the new
                                // texts. For example, subtitle "Sub" and title "Title" give
                                // "Sub,titre, Title".
                                val text = (fragment.binding.subtitleText.text.toString() + ",titre, "
                                        + fragment.binding.titleText.text)
                                container.setContentDescription(text)
                            } else {
                                // The !! throws if no navigation provider is registered. The cast
                                // throws ClassCastException if the provider is not a
                                // DeeplinkIntentFactory.
                                val navigationProvider = ProviderRegistry.getNavigationProvider()!!
                                val requireContext2 = fragment.requireContext()
                                val deeplinkFactory = (navigationProvider as DeeplinkIntentFactory)
                                deeplinkFactory.dashboardHome(requireContext2).also {
                                    fragment.startActivity(it)
                                }
                                fragment.requireActivity().finish()
                            }
                        }
                    }
                } else if (result is ApiResult2.Error) {
                    val localExpectError = result.exception
                    // Any exception that is not an ErableException leaves both messages null.
                    val erableException = localExpectError as? ErableException
                    fragment.showError(erableException?.userMessage, erableException?.userSubMessage)
                }
                return Unit
            }
        }
    }
}
