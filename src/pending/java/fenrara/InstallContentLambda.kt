package fenrara

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.enums.State

class InstallContentLambda(
    private val fragment: FenraRaInstallFragment,
    private val navController: x5.i1_2
) {

    @Composable
    operator fun invoke(padding: b0.x1_2) {
        // cfsId is set in onCreate only when a cfs id was found for the contract. Without it the
        // API clients were never set up, so the backend error feedback is shown instead.
        if (fragment.cfsId != null) {
            FenraRaScreen(
                activity = fragment.requireActivity(),
                navController = navController,
                viewModel = fragment.viewModel
            )
        } else {
            OB1Feedback(
                stateMapper = State.ERROR,
                title = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_title),
                message = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_desc),
                primaryText = stringResource(R.string.ob1_button_close),
                onPrimaryClick = remember(fragment) { BackPressCallback(fragment) }
            )
        }
    }
}
