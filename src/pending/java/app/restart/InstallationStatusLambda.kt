package app.restart

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import com.orange.care.equipment.manager.ContractVerifyLambda
import com.orange.care.mlb.model.ServicesStatus

class InstallationStatusLambda(private val owner: RestartViewModel) {
    suspend operator fun invoke() {
        val manager = owner.equipmentManager
        // Services to verify, as one comma-separated string.
        val servicesStatusResult = manager.getGenericNetworkResponse(
            performNetworkCall = ContractVerifyLambda(
                contractManager = manager,
                services = "wifi,internet"
            )
        )

        // Any other result leaves the step unchanged and tracks nothing.
        when (servicesStatusResult) {
            is ApiResult2.Success -> {
                owner.trackEvent(
                    AnalyticsTracker.EventStatus.OK,
                    AnalyticsTracker.EventAction.FINISH
                )
                owner.setStep(
                    when (servicesStatusResult.data.internet) {
                        ServicesStatus.ServiceStatusEnum.AVAILABLE -> Composer.FINISH_OK
                        else -> Composer.FINISH_KO
                    }
                )
            }

            is ApiResult2.Failure -> {
                // A failed request is tracked as KOSI and ends on FINISH_KO, the same step as
                // unavailable internet.
                owner.trackEvent(
                    AnalyticsTracker.EventStatus.KOSI,
                    AnalyticsTracker.EventAction.FINISH
                )
                owner.setStep(Composer.FINISH_KO)
            }

            else -> Unit
        }
    }
}
