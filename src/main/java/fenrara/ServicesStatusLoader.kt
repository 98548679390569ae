/*
 * Collects the status of the internet, wifi, tv and voip services from the equipment repository
 * and decides whether box setup can go on. Each emitted ApiResult2 goes to
 * ServicesStatusCollector, which drives the view model's data load state. When wifi and internet
 * are both available it launches fetchCapabilities; otherwise it records a prerequisite ActionType
 * that gives the cause. A failure becomes either an internet-down prerequisite or a KO_CLOSE error
 * state. The collect call suspends the caller until the flow completes.
 */
package fenrara

import androidx.lifecycle.viewModelScope
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum
import app.link.wps.ActionType
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.fenrara.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2

class ServicesStatusLoader(private val viewModel: ExtenderSetupViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.equipmentRepository

        // A missing repository, or a null flow, ends loading without touching any state.
        if (repo == null) {
            return
        }

        val servicesStatusFlow = repo.getServicesStatus(
            "internet,wifi,tv,voip",
            true
        ) ?: return

        servicesStatusFlow.collect(
            ServicesStatusCollector(
                viewModel
            )
        )
    }

    class ServicesStatusCollector(private val viewModel: ExtenderSetupViewModel) :
        FlowCollector<ApiResult2<*>?> {

        override suspend fun emit(value: ApiResult2<*>?) {
            when (value) {
                is ApiResult2.Empty -> {
                    viewModel.setDataLoadState(LoadState.LOADING)
                }

                is ApiResult2.Success<*> -> {
                    with(value.data as ServicesStatus) {
                        if (wifi == ServicesStatus.ServiceStatusEnum.AVAILABLE && internet == ServicesStatus.ServiceStatusEnum.AVAILABLE) {
                            // Loading goes on to the box capabilities (then the extenders) only when both wifi and internet
                            // are available. It is launched in viewModelScope, and the data load
                            // state is not touched here.
                            viewModel.viewModelScope.launch { viewModel.fetchCapabilities() }
                        }
                        else {
                            // The state is set to IDLE, not ERROR, here; the cause is carried by
                            // the prerequisite set below.
                            viewModel.setDataLoadState(LoadState.IDLE)
                            // The checks run in priority order and the first match wins, so
                            // internet REBOOT with standbyMode DEEP gives REBOOT_IN_PROGRESS.
                            // WIFI_DOWN is chosen only when wifi is UNAVAILABLE while internet is
                            // AVAILABLE, and every other combination falls to UNKNOWN_ERROR.
                            val actionType = if (internet == ServiceStatusEnum.REBOOT)
                                ActionType.REBOOT_IN_PROGRESS
                            else if (standbyMode == ServiceStatusEnum.DEEP)
                                ActionType.STANDBY_MODE_DEEP
                            else if (standbyMode == ServiceStatusEnum.WEAK)
                                ActionType.STANDBY_MODE_WEAK
                            else if (ecoMode == ServiceStatusEnum.DEEP)
                                ActionType.ECO_MODE_DEEP
                            else if (ecoMode == ServiceStatusEnum.WEAK)
                                ActionType.ECO_MODE_WEAK
                            else if (wifi == ServiceStatusEnum.UNAVAILABLE && internet == ServiceStatusEnum.AVAILABLE)
                                ActionType.WIFI_DOWN
                            else ActionType.UNKNOWN_ERROR
                            viewModel.setPrerequisite(actionType)
                        }
                    }
                }

                is ApiResult2.Failure -> {
                    when (value.code) {
                        // Codes 404 and 421 are treated as internet being down, reported as a
                        // prerequisite rather than a hard error. Any other code ends with the
                        // KO_CLOSE error state.
                        404, 421 -> {
                            viewModel.setDataLoadState(LoadState.IDLE)
                            viewModel.setPrerequisite(ActionType.INTERNET_DOWN)
                        }

                        else -> {
                            viewModel.setDataLoadState(LoadState.ERROR)
                            val channel = viewModel.resultChannel
                            channel.value = ViewState.ErrorState(PrerequisiteError.KO_CLOSE)
                        }
                    }
                }

                ApiResult2.Loading, null -> {}
            }
        }
    }
}
