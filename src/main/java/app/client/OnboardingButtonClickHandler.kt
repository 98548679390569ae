/*
 * When the onboarding button is clicked, logs an analytics action, starts appointment creation
 * with the values stored on the fragment, then finishes the host activity. The only constructor
 * sets kind to 1, so invoke always takes the else branch. The handler keeps no state beyond the
 * fragment, and it reads the fragment's reason at click time.
 */
package app.client

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentLinkLauncher
import appointment3.AppointmentOnboardingFragment

/**
 * Handles a click on the onboarding fragment's button (kind 1; the shrinker-merged ticket-result
 * kind 0, which nothing builds, is dropped).
 */
class OnboardingButtonClickHandler : (Any?) -> Any? {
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
                // The cast checks that the argument is a View and throws ClassCastException
                // otherwise. The View itself is not used after that.
                p1 as View

                // When any link of reason.type.category is null, the concatenation puts the text
                // "null" into both labels.
                AnalyticsTracker.trackAction(432,
                        "\"prendre_rdv_sc_" + fragment.reason?.type?.category?.description + "\",",
                        "onboarding_rdv_sc",
                        "onboarding_rdv_sc_" + fragment.reason?.type?.category?.description,
                        "/rdv/creation/onboarding_rdv_sc", fragment.contractId, null,
                        null)
                val requireContext = fragment.requireContext()
                AppointmentLinkLauncher.startAppointmentCreation(requireContext, fragment.productClassification,
                        fragment.natureAppointmentType, fragment.externalIdName,
                        fragment.externalIdValue, fragment.reason?.relatedUniverses,
                        fragment.categoryId, fragment.contractId, fragment.source, fragment.rawUrl)
                // Finishing comes after the launch call, so the onboarding activity closes once
                // creation has been started.
                fragment.requireActivity().finish()
                return Unit
            }
        }
    }
}
