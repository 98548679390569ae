/*
 * Fetches one set of controls by controlsId through the view model's equipment API, then stores
 * the outcome on the view model and sets its controls load state. A success saves the Controls on
 * the view model. It counts as SUCCESS only when its prerequisites pass; otherwise prerequisites
 * are rechecked and the state is ERROR. A failure also rechecks prerequisites, and an Empty result
 * means LOADING.
 */
package fenrara

import com.orange.care.mlb.model.Controls
import com.orange.care.mlb.model.prerequisiteSuccess
import app.link.wps.LoadState
import kotlinx.coroutines.CoroutineScope
import app.appointment.model.ApiResult2

class ControlsLoader(private val viewModel: ExtenderSetupViewModel, private val controlsId: String) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val equipmentApi = viewModel.equipmentApi
        val result = equipmentApi?.getGenericNetworkResponse {
            equipmentApi.api.getControls(equipmentApi.contractId, controlsId)!!
        }
        when (result) {
            is ApiResult2.Success -> {
                (result.data as Controls).apply {
                    viewModel.controls = this
                    viewModel.setControlsLoadState(
                        if (prerequisiteSuccess()) LoadState.SUCCESS
                        else {
                            viewModel.checkPrerequisites()
                            LoadState.ERROR
                        }
                    )
                }
            }
            is ApiResult2.Empty -> {
                viewModel.setControlsLoadState(LoadState.LOADING)
            }
            is ApiResult2.Failure -> {
                viewModel.checkPrerequisites()
                viewModel.setControlsLoadState(LoadState.ERROR)
            }
            // A null result, which comes back when equipmentApi is null, leaves all state
            // untouched.
            null -> {}
            else -> {}
        }
    }
}
