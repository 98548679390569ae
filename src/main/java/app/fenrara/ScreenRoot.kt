package app.fenrara

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import fenrara.ExtenderSetupViewModel
import app.link.wps.PrerequisiteError
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws this setup step. The step is first handed to [onStep] (the holder of the current step),
 * so the toolbar title and the previous/next bar follow the step on show.
 */
@Composable
fun Screen.Root(navController: NavHostController, viewModel: ExtenderSetupViewModel, onStep: (Screen) -> Unit) {
    val step = this
    LaunchedEffect(step) { onStep(step) }
    val activity = LocalContext.current as Activity
    when (step) {
        Screen.HOME -> ExtenderNavigationEffect(navController, viewModel)
        Screen.KNOWN_WIFI_EXTENDERS -> ShowKnownDevicesScreen(navController, viewModel)
        Screen.KNOWN_WIFI_EXTENDERS_SELECTOR -> ExtenderSelectorScreen(navController, viewModel)
        Screen.PACK_CONTENT -> PackContent(viewModel)
        Screen.CHOOSE_CONNECTION -> ShowChooseConnection(navController, viewModel)
        Screen.ETH_POSITIONNING -> PositioningScreen()
        Screen.ETH_WIRING -> FenraRaWiringContent(false)
        Screen.ETH_SWITCH_ON -> SwitchOnContent(false)
        Screen.ETH_PUSH_BUTTON, Screen.ETH_PUSH_BUTTON_AFTER_WPS, Screen.WIFI_PUSH_BUTTON -> ShowPushButtonScreen()
        Screen.ETH_TUTO_WPS, Screen.WIFI_TUTO_WPS -> WpsTutorialScreen(viewModel)
        Screen.ETH_PAIRING -> InstallContent(navController, viewModel, activity, false)
        Screen.WIFI_PAIRING, Screen.WIFI_REPOSITIONING_PAIRING -> InstallContent(navController, viewModel, activity, true)
        Screen.ETH_ROOM_LIST -> RoomListScreen(navController, viewModel)
        Screen.WIFI_ROOM_LIST, Screen.WIFI_REPOSITIONING_ROOM_LIST -> RoomListScreen(navController, viewModel, true)
        Screen.ADD_ROOM -> ShowRenameFailure(navController, viewModel)
        Screen.NEW_ROOM -> AddRoomScreen(navController, viewModel)
        Screen.INSTALL_COMPLETED -> ConfirmationScreen(viewModel, activity, navController)
        Screen.WIFI_PREREQUISITE -> ShowPrerequisiteScreen(navController, viewModel)
        Screen.WIFI_ONBOARDING, Screen.WIFI_REPOSITIONING_ONBOARDING -> WifiPositioning()
        Screen.WIFI_TUTORIAL_TEST_POSITION, Screen.WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION -> WifiSwitchOnScreen(navController)
        Screen.WIFI_TEST_POSITION -> TestResultScreen(navController, viewModel)
        Screen.WIFI_WIRING, Screen.WIFI_REPOSITIONING_WIRING -> FenraRaWiringContent(true)
        Screen.WIFI_SWITCH_ON, Screen.WIFI_REPOSITIONING_SWITCH_ON -> SwitchOnContent(true)
        Screen.WIFI_STARTING -> StartingScreen()
        Screen.WARNING_TEST_POSITON, Screen.WARNING -> FenraRaInstallScreen(navController, viewModel, activity)
        Screen.ExtenderSetupFailNoEth -> ShowPushButtonScreen()
        Screen.ExtenderSetupErrorEthPWRCheckboxOff -> SwitchOnContent(false)
        Screen.ERROR -> {
            // As KoCloseScreenContent does: the install screen shows the KO_CLOSE error.
            viewModel.resultFlow = MutableStateFlow(ViewState.ErrorState(PrerequisiteError.KO_CLOSE))
            FenraRaInstallScreen(navController, viewModel, activity)
        }
    }
}
