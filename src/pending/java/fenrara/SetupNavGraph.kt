/*
 * Builds the extender setup navigation graph. Invoking this object with a NavGraphBuilder
 * registers one composable destination per route string. The routes cover home, known-extender
 * selection, pack content, connection choice, an Ethernet branch, a Wi‑Fi branch with
 * repositioning variants and an error screen. Each destination lambda builds its route or screen
 * object from the constructor's fields and invokes it at once with the lambda's scope, the back
 * stack entry and the current composer. The constructor fields are the only shared state, so one
 * instance passed as the builder lambda gives every screen the same objects.
 */
package fenrara

import android.app.Activity
import androidx.compose.runtime.a2_2
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.fenrara.Screen

/**
 * Registers every setup destination on the builder. Each route string is the key used to navigate,
 * so renaming one here breaks navigation to that screen unless the navigating call changes too.
 */
class SetupNavGraph(
    val activity: Activity,
    val state: a2_2<*>,
    val navController: NavHostController,
    val viewModel: ExtenderSetupViewModel
) : (NavGraphBuilder) -> Unit {
    /**
     * Every destination shares the same state, navController and viewModel. The activity goes only
     * to the pairing, completion, warning and error screens.
     */
    override fun invoke(builder: NavGraphBuilder) {
        val homeScreen = Screen.HOME
        // Inside each lambda, this is the destination's content scope and it is the back stack
        // entry for that route; both are passed to the route object together with currentComposer
        // and 0.
        builder.composable("home") { HomeRoute(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        // The known-extender list and its selector receive the same viewModel reference, so
        // anything one screen stores there is read by the other from the same object.
        builder.composable("extender_known") { KnownWifiExtendersRoute(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("extender_known_selector") {
            KnownWifiExtendersSelectorScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }

        // PackContentScreen takes viewModel before state, the reverse of most routes here, so
        // argument order follows each constructor rather than one shared pattern.
        builder.composable("pack_content") { PackContentScreen(viewModel, state).invoke(this, it, currentComposer, 0) }

        builder.composable("choose_connection") { ChooseConnectionScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0) }

        // The route key is matched exactly, spelling included, so keep it identical to the string
        // used when navigating here.
        builder.composable("eth_positionning") { EthPositioningRoute(state).invoke(this, it, currentComposer, 0) }
        // The Ethernet wiring, switch-on and push-button steps get only state; no navController or
        // viewModel is passed to them from here.
        builder.composable("eth_wiring") { EthWiringRoute(state).invoke(this, it, currentComposer, 0) }
        builder.composable("eth_switch_on") { EthSwitchOnRoute(state).invoke(this, it, currentComposer, 0) }
        builder.composable("eth_push_button") { EthPushButtonRoute(state).invoke(this, it, currentComposer, 0) }
        // Both WPS tutorial routes, this one and the Wi‑Fi one, take viewModel and state but no
        // navController.
        builder.composable("eth_tuto_wps") { EthTutoWpsRoute(viewModel, state).invoke(this, it, currentComposer, 0) }
        builder.composable("eth_push_button_after_wps") { EthPushButtonAfterWpsScreen(state).invoke(this, it, currentComposer, 0) }
        builder.composable("eth_pairing") { PairingScreen(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        // Room naming, adding and creating rooms take state, navController and viewModel; the
        // "add_room" and "new_room" keys carry no eth_ prefix.
        builder.composable("eth_room_naming") { EthRoomListScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("add_room") { AddRoomScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("new_room") { NewRoomScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("install_completed") { InstallCompletedRoute(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0) }

        //route WIFI (Onboarding et WPS)
        builder.composable("wifi_prerequisite") {
            WifiPrerequisiteRoute(state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_onboarding") { WifiOnboardingRoute(state).invoke(this, it, currentComposer, 0) }
        // Each wifi_repositioning_ route mirrors a plain wifi_ route but uses a separate class, so
        // changing one step of the Wi‑Fi flow leaves its repositioning counterpart as it was.
        builder.composable("wifi_repositioning_onboarding") {
            WifiRepositioningOnboardingRoute(state).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_tutorial_test_position") {
            // This route takes navController before state, another constructor whose argument
            // order differs from the rest.
            WifiTutorialTestPositionRoute(navController, state).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_repositioning_tutorial_test_position") {
            // This repositioning step renders FallbackRoute rather than a screen of its own.
            FallbackRoute(navController, state).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_test_position") {
            WifiTestPositionRoute(state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_wiring") { WifiWiringRoute(state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_repositioning_wiring") { WifiRepositioningWiringRoute(state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_switch_on") { WifiSwitchOnScreen(state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_repositioning_switch_on") { WifiRepositioningSwitchOnScreen(state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_starting") { WifiStartingScreen(state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_tuto_wps") { WifiTutoWpsScreen(viewModel, state).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_push_button") { WifiPushButtonScreen(state).invoke(this, it, currentComposer, 0) }

        // Wi‑Fi pairing uses WifiPairingScreen while the Ethernet branch uses PairingScreen; both
        // are built from all four fields.
        builder.composable("wifi_pairing") { WifiPairingScreen(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_repositioning_pairing") {
            WifiRepositioningPairingScreen(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_room_naming") { WifiRoomListScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0) }
        builder.composable("wifi_repositioning_room_naming") {
            WifiRepositioningRoomListScreen(state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        builder.composable("wifi_extender_warning_test_position") {
            WarningTestPositionScreen(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        // The two warning destinations differ only in route key and screen class, and they are the
        // last ones invoked with currentComposer and 0; the error destination after them invokes
        // its content with only the scope and back stack entry.
        builder.composable("wifi_extender_warning") {
            WarningScreen(activity, state, navController, viewModel).invoke(this, it, currentComposer, 0)
        }
        // Error destination, reached by navigating to "unknown_error".
        builder.composable("unknown_error") { KoCloseScreenContent(activity, state, navController, viewModel).invoke(this, it) }
    }
}
