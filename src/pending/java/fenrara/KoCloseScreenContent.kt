/*
 * Composable content for the KO_CLOSE error screen. Each composition marks the shared errorState
 * as ERROR and gives the view model a fresh resultFlow holding a KO_CLOSE error state, then
 * renders FenraRaInstallScreen.
 */
package fenrara

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.link.wps.PrerequisiteError
import app.fenrara.Screen
import app.fenrara.ViewState
import app.fenrara.FenraRaInstallScreen
import kotlinx.coroutines.flow.MutableStateFlow

class KoCloseScreenContent(
    private val activity: Activity,
    private val errorState: MutableState<Screen>,
    private val navController: x5.i1_2,
    private val viewModel: ExtenderSetupViewModel,
) {

    @Composable
    operator fun invoke(
        scope: s.m_2,
        entry: NavBackStackEntry
    ): Unit {
        errorState.value = Screen.ERROR
        // The flow is assigned before FenraRaInstallScreen is called, so it is already in place
        // when that screen is composed.
        viewModel.resultFlow = MutableStateFlow(ViewState.ErrorState(PrerequisiteError.KO_CLOSE))
        FenraRaInstallScreen(navController, viewModel, activity)
    }

}
