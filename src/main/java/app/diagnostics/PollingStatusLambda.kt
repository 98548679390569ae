package app.diagnostics

import app.appointment.model.ApiResult2
import app.equipment.HomeLanEquipmentCache
import session.AppSession
import session.getContractsViewModel
import com.orange.care.equipment.manager.ContractVerifyLambda
import com.orange.care.mlb.model.ServicesStatus
import java.net.SocketTimeoutException

/**
 * Polls the services status until it is known or the countdown timer ends the polling.
 * Posts the result to the result live data.
 * @receiver EvsaZaViewModel running the diagnosis flow.
 */
internal suspend fun EvsaZaViewModel.pollingStatus() {
        val resultData = this.diagnosticState
//1. Start Countdown ATTENTE
countdownTimer = AccessCountdownTimer(this).start()
// The loop below runs until pollingFinished becomes true.
pollingFinished = false

while (!pollingFinished) {

    // The URL is looked up on every pass. A null URL or manager leaves apiResult null, which ends
    // polling with RESULT_NO_ACCESS.
    val url = AppSession.getContractsViewModel().findMlbExternalId(contractId)

    // 2. Appel à l'API pour récupérer le statut du service
    val apiResult = url?.let { HomeLanEquipmentCache.getManager(it)?.let { equipmentManager -> equipmentManager.getGenericNetworkResponse(false) { ContractVerifyLambda(equipmentManager, "all")() } }}
    // The countdown timer may have ended the polling during the call
    if (!pollingFinished) {
    when (apiResult) {
        is ApiResult2.Success<*> -> { if ((apiResult.data as ServicesStatus).internet == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
            countdownTimer?.cancel()
            resultData.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS)
        } else {
            countdownTimer?.cancel()
            resultData.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_CORRECTED)
        }
            pollingFinished = true
        }
        is ApiResult2.Failure -> {
                // On continue  le polling si l'erreur est une erreur de timeout. Sinon, sortie de la boucle.
                 if (apiResult.cause is SocketTimeoutException) {
                    // A timeout retries at once, with no delay between calls.
                    pollingFinished = false

                } else {
                    countdownTimer?.cancel()
                    resultData.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS)
                    pollingFinished = true
                }


        }
        else -> {
            countdownTimer?.cancel()
            resultData.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS)
            pollingFinished = true
        }

      }
    }
}
    // A second cancel on exit covers the loop ending through pollingFinished set outside these
    // branches.
    countdownTimer?.cancel()
    }
