/*
 * Turns Wi-Fi on via the repository and navigates by outcome: success waits, then opens the
 * prerequisite route; failure posts an error state and opens the warning route.
 */
package fenrara

import kotlinx.coroutines.delay
import app.appointment.model.ApiResult2
import app.link.wps.PrerequisiteError
import app.fenrara.ViewState
import app.fenrara.WarningCallbacks

suspend fun ExtenderSetupViewModel.enableWifiPrerequisite(cb: WarningCallbacks) {
    val navController = cb.navController
    val response = equipmentRepository?.loadWifiStateByFlag(true)
    when (response) {
        is ApiResult2.Success -> {
            delay(8000L)
            navController.navigate("wifi_prerequisite")
        }
        is ApiResult2.Failure -> {
            resultChannel.value = ViewState.ErrorState(PrerequisiteError.KO_CLOSE)
            navController.navigate("wifi_extender_warning")
            // Only failure clears cb's in-progress flag; a null response changes nothing.
            cb.setActionInProgress(false)
        }
        else -> {}
    }
}
