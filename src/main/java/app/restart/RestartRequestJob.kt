/*
 * Sends the restart request and, on a 202 answer, marks the manager for reload and starts a
 * RestartCountdownTimer kept on the view model. Other codes and failures move the screen to RETRY.
 * Empty and any other result leave the step as loadNetworkInfo set it.
 */
package app.restart

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import com.orange.care.equipment.manager.DeviceTypeLambda
import analytics4.AnalyticsTracker.EventAction
import analytics4.AnalyticsTracker.EventStatus

/**
 * Demande le redémarrage de l'équipement.
 *   - code 202 : le manager doit recharger ses données, et le minuteur de redémarrage démarre
 *   - autre code ou échec : étape RETRY
 */
class RestartRequestJob(private val viewModel: RestartViewModel) {

    suspend fun run() {
        val manager  = viewModel.getEquipmentManager()
        val response = manager.getGenericNetworkResponse(
            call = DeviceTypeLambda(manager)::invoke
        )

        when (response) {
            is ApiResult2.Success<*> -> {
                val code = response.code
                // A null code is handled like any non-202 code and leads to RETRY.
                if (code != null && code == 202) {
                    viewModel.getEquipmentManager().isShouldReload = true
                    // Marge ajoutée à la durée prévue avant de lancer le minuteur
                    val padding = if (viewModel.remainingSeconds % 60L == 0L) 59L else 60L
                    // For example, remainingSeconds 300 is a whole minute, so padding is 59 and
                    // totalSeconds is 359; 301 gives padding 60 and 361.
                    val totalSeconds = viewModel.remainingSeconds + padding

                    // Stored on the view model so InternetCheckJob and onCleared can cancel it.
                    viewModel.countdownTimer = RestartCountdownTimer(
                        totalSeconds  = totalSeconds,
                        viewModel     = viewModel,
                        millisInFuture = totalSeconds * 1_000L
                    ).also { it.start() }
                } else {
                    viewModel.setStep(RestartStep.RETRY)
                }
                // Both tracking calls run for every Success, including the non-202 case that has
                // just switched to RETRY.
                AnalyticsTracker.sendTag(
                    376,
                    "information",
                    "redemarrer_en_cours",
                    "redemarrage_elbedex",
                    null, null,
                    if (UrlResolver.useSoshTheme) "CxIDXbTc" else "IubcgWDO",
                    null
                )
                RestartViewModel.trackEvent(viewModel, EventStatus.OK, EventAction.START)
            }
            is ApiResult2.Failure -> {
                viewModel.setStep(RestartStep.RETRY)
                RestartViewModel.trackEvent(viewModel, EventStatus.KOSI, EventAction.START)
            }
            is ApiResult2.Empty -> Unit
            else -> Unit
        }
    }
}
