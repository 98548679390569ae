package app.restart

import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import com.orange.care.equipment.manager.ContractVerifyLambda
import com.orange.care.mlb.model.ServicesStatus
import kotlinx.coroutines.launch
import analytics4.AnalyticsTracker.EventAction
import analytics4.AnalyticsTracker.EventStatus

/**
 * Vérifie l'état des services "wifi,internet" de l'équipement.
 * Si internet est de nouveau disponible, le redémarrage est considéré comme terminé :
 * suivi (OK, FINISH), arrêt du minuteur et lancement de la suite dans le viewModelScope.
 */
class InternetCheckJob(private val viewModel: RestartViewModel) {

    suspend fun run() {
        val manager  = viewModel.getEquipmentManager()
        val response = manager.getGenericNetworkResponse(
            call = ContractVerifyLambda(
                manager           = manager,
                key               = "wifi,internet"
            )::invoke
        )

        if (response is ApiResult2.Success<*>) {
            // The cast assumes a Success here always carries ServicesStatus; any other payload
            // throws ClassCastException.
            val servicesStatus = response.data as ServicesStatus
            val serviceValue   = servicesStatus.internet
            val available      = ServicesStatus.ServiceStatusEnum.AVAILABLE

            // Only AVAILABLE ends the restart. Any other status does nothing, and the timer's next
            // check point tries again.
            if (serviceValue == available) {
                RestartViewModel.trackEvent(viewModel, EventStatus.OK, EventAction.FINISH)
                // Cancel before clearing the reference so no later onTick check or onFinish runs
                // for this restart.
                viewModel.countdownTimer?.cancel()
                viewModel.countdownTimer = null
                // Launched without waiting, so run() returns before the next step completes.
                viewModel.viewModelScope.launch { ProgressAnimationLambda(viewModel)() }
                // Le manager est récupéré à nouveau ; le résultat n'est pas utilisé
                viewModel.getEquipmentManager()
            }
        }
    }
}
