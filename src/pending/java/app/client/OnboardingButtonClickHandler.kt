package app.client

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentLinkLauncher
import app.kpi2.SendMessageCallback
import appointment3.AppointmentOnboardingFragment
import com.v3d.android.library.core.client.ApiResult

/**
 * Same two-kind dispatch. Kind 0 reports an ApiResult to SendMessageCallback; any other kind
 * handles a click on the fragment's button.
 */
class OnboardingButtonClickHandler : (Any?) -> Any? {
    val kind: Int
    val target: Any

    constructor(repository: TicketRepository, callback: SendMessageCallback) {
        kind = 0
        target = callback
    }

    constructor(fragment: AppointmentOnboardingFragment) {
        kind = 1
        target = fragment
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val callback = this.target as SendMessageCallback
                val result = p1 as ApiResult<*>
                if (result is ApiResult.Success) {
                    callback.onSuccess()
                } else {
                    callback.onError(
                            TicketRepository.toErrorResult(result)
                    )
                }

                return null
            }
            else -> {
                val fragment = this.target as AppointmentOnboardingFragment
                // p1 must be the clicked View; the cast throws otherwise, though the view itself
                // is not used.
                p1 as View

                // Labels use the reason saved by OnboardingResultHandler. If that reason is null,
                // string concatenation inserts "null".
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
                // The onboarding activity is finished once the appointment creation has been
                // started.
                fragment.requireActivity().finish()
                return Unit
            }
        }
    }
}
