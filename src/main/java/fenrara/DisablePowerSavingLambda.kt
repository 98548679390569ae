/*
 * Calls the repository's standby request, then returns the load state to IDLE; a failure also sets
 * a failed prerequisite action chosen by ecoPower.
 */
package fenrara

import kotlinx.coroutines.delay
import app.appointment.model.ApiResult2
import app.link.wps.ActionType
import app.link.wps.LoadState

suspend fun ExtenderSetupViewModel.disablePowerSaving(ecoPower: Boolean) {
    val response = equipmentRepository?.loadStandbyForContract(false, null)
    when (response) {
        is ApiResult2.Success -> {
            // After success the load state stays as it is for eight seconds before IDLE.
            delay(8000L)
            setDataLoadState(LoadState.IDLE)
        }
        is ApiResult2.Failure -> {
            setDataLoadState(LoadState.IDLE)
            val err = if (ecoPower) ActionType.DISABLE_ECOMODE_FAILED else ActionType.DISABLE_STANDBY_MODE_FAILED
            setPrerequisite(err)
        }
        else -> {}
    }
}
