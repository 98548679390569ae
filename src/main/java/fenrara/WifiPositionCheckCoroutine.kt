/*
 * Runs a position test for the extender identified by sswMacAddress in mode "ssw", then maps the
 * outcome to the view model's wifi state and setup step. The three OK levels (ideal, too close and
 * too far) all count as OK and leave the step unchanged. The two KO levels flag an error and move
 * to the matching positioning step, and Empty shows IN_PROGRESS.
 */
package fenrara

import com.orange.care.mlb.model.FenraRaPositionTest
import app.ui2.ExtenderStatus
import kotlinx.coroutines.CoroutineScope
import app.appointment.model.ApiResult2

class WifiPositionCheckCoroutine(private val viewModel: ExtenderSetupViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The first argument, which WifiPositionFetcher fills with the local wifi address, is null
        // here, so the extender is looked up by its MAC address instead.
        val result = viewModel.equipmentApi?.getDiscover(null, viewModel.sswMacAddress, "ssw")
        when (result) {
            is ApiResult2.Success -> {
                when ((result.data as FenraRaPositionTest).positionLevel) {
                    FenraRaPositionTest.PositionLevelEnum.OKIDEAL,
                    FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE,
                    FenraRaPositionTest.PositionLevelEnum.OKTOOFAR -> {
                        viewModel.setWifiState(ExtenderStatus.OK)
                    }
                    FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE -> {
                        viewModel.setHasError(true)
                        viewModel.setWifiState(ExtenderStatus.KO)
                        viewModel.setConnectionStep(
                            SetupStep.POSITIONNING_KO_TOO_CLOSE
                        )
                    }
                    FenraRaPositionTest.PositionLevelEnum.KOTOOFAR -> {
                        viewModel.setHasError(true)
                        viewModel.setWifiState(ExtenderStatus.KO)
                        viewModel.setConnectionStep(
                            SetupStep.POSITIONNING_KO_TOO_FAR
                        )
                    }
                }
            }
            is ApiResult2.Empty -> {
                viewModel.setWifiState(ExtenderStatus.IN_PROGRESS)
            }
            is ApiResult2.Failure -> {
                // Unlike the KO position levels, a failed call does not set hasError.
                viewModel.setWifiState(ExtenderStatus.KO)
                viewModel.setConnectionStep(
                    SetupStep.KO
                )
            }
            ApiResult2.Loading, null -> {}
        }
    }
}
