/*
 * Runs a position test with the device's local wifi address in mode "mobile" and reports the
 * outcome as the pairing state. A success stores the FenraRaPositionTest as pendingDevice. A
 * failure posts a TEST_POSITION_KO_RETRY error to resultChannel before setting ERROR, and Empty
 * shows LOADING.
 */
package fenrara

import com.orange.care.mlb.model.FenraRaPositionTest
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.fenrara.ViewState
import kotlinx.coroutines.CoroutineScope
import app.appointment.model.ApiResult2

class WifiPositionFetcher(private val viewModel: ExtenderSetupViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.equipmentApi?.getDiscover(
            ExtenderSetupViewModel.getLocalWifiAddress(),
            null,
            "mobile"
        )
        when (result) {
            is ApiResult2.Success -> {
                viewModel.setPairingState(LoadState.SUCCESS)
                viewModel.pendingDevice.value = result.data as FenraRaPositionTest
            }
            is ApiResult2.Empty -> {
                viewModel.setPairingState(LoadState.LOADING)
            }
            is ApiResult2.Failure -> {
                viewModel.resultChannel.value =
                    ViewState.ErrorState(PrerequisiteError.TEST_POSITION_KO_RETRY)
                viewModel.setPairingState(LoadState.ERROR)
            }
            // A null result, which comes back when equipmentApi is null, and a Loading result
            // change nothing.
            ApiResult2.Loading, null -> {}
        }
    }
}
