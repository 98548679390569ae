/*
 * Queries wifi and internet service status through the RestartViewModel's equipment manager,
 * records a FINISH analytics event and moves the restart flow to its final step. Only the internet
 * status decides the outcome: AVAILABLE gives FINISH_OK, and any other value gives FINISH_KO.
 */
package app.restart

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import com.orange.care.equipment.manager.ContractVerifyLambda
import com.orange.care.mlb.model.ServicesStatus

class InstallationStatusLambda(private val owner: RestartViewModel) {
    suspend operator fun invoke() {
        val manager = owner.getEquipmentManager()
        val servicesStatusResult = manager.getGenericNetworkResponse(
            call = ContractVerifyLambda(
                manager = manager,
                key = "wifi,internet"
            )::invoke
        )

        // Results other than Success or Failure leave both the step and analytics untouched.
        when (servicesStatusResult) {
            is ApiResult2.Success -> {
                RestartViewModel.trackEvent(owner, 
                    AnalyticsTracker.EventStatus.OK,
                    AnalyticsTracker.EventAction.FINISH
                )
                owner.setStep(
                    when (servicesStatusResult.data.internet) {
                        ServicesStatus.ServiceStatusEnum.AVAILABLE -> RestartStep.FINISH_OK
                        else -> RestartStep.FINISH_KO
                    }
                )
            }

            is ApiResult2.Failure -> {
                // A failed request is tracked as KOSI and ends in FINISH_KO, whatever the services
                // would report.
                RestartViewModel.trackEvent(owner, 
                    AnalyticsTracker.EventStatus.KOSI,
                    AnalyticsTracker.EventAction.FINISH
                )
                owner.setStep(RestartStep.FINISH_KO)
            }

            else -> Unit
        }
    }
}
