/*
 * Composable content for the install scaffold: shows the setup screen when the fragment resolved
 * an external id, otherwise an error feedback whose close button runs BackPressCallback.
 */
package fenrara

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.enums.State

class InstallContentLambda(
    private val fragment: FenraRaInstallFragment,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // cfsId is set only in the fragment's onCreate and only when the lookup found an id, so
        // null means the view model was not wired.
        if (fragment.cfsId != null) {
            FenraRaScreen(
                activity = fragment.requireActivity(),
                navController = navController,
                fenraRaViewModel = fragment.viewModel
            )
        } else {
            OB1Feedback(
                state = State.ERROR,
                title = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_title),
                message = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_desc),
                primaryText = stringResource(R.string.ob1_button_close),
                onPrimaryClick = remember(fragment) { BackPressCallback(fragment) }
            )
        }
    }
}
