/*
 * Hosts the extender setup flow as a NavHost with one route per Screen entry. Each step reports
 * itself through a callback into the local screen state. That state drives the toolbar title, the
 * view model's isSsidChecked flag and the bottom previous/next bar. A change of screen re-keys the
 * title effect, so every navigation updates the toolbar.
 */
package fenrara

import android.app.Activity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui2.PreviousNextNavigation
import app.ui2.ExtenderStatus.IN_PROGRESS
import app.fenrara.Screen
import app.fenrara.Root
import com.orange.care.core.ui.SinglePaneActivity

@Composable
fun FenraRaScreen(
    navController: NavHostController,
    fenraRaViewModel: ExtenderSetupViewModel,
    activity: Activity
) {
    val context = LocalContext.current
    // The screen stays HOME until a step reports itself through its callback.
    var screen: Screen by remember { mutableStateOf(Screen.HOME) }

    // Keyed on screen, so the title is set again on every screen change; the cast throws if the
    // activity is not a SinglePaneActivity.
    LaunchedEffect(screen) {
        // update title
        val toolbarActivity = activity as SinglePaneActivity
        // The title is left unchanged when the activity has no toolbar.
        toolbarActivity.toolbar?.let {
            toolbarActivity.setupToolBar()
            it.title = context.resources.getString(screen.titleRes)
        }
    }

    Column {
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = Modifier.weight(1f),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            // Every step is registered under its serial; each records itself as the current step.
            Screen.entries.forEach { step ->
                composable(route = step.serial) {
                    // Setting screen here triggers recomposition, which updates the title effect,
                    // the SSID flag and the navigation bar.
                    step.Root(navController, fenraRaViewModel) {
                        screen = it
                    }
                }
            }
        }

        // This is written on every recomposition, so the flag always follows the current screen.
        fenraRaViewModel.isSsidChecked = screen.ssidChecked

        // A screen with progress 0 shows no navigation bar.
        if (screen.progress > 0) {
            Box(modifier = Modifier.wrapContentHeight()) {
                // Next is also null when showButton is false. Previous always pops the back stack.
                PreviousNextNavigation(
                    text = screen.message,
                    nextAction = screen.fallbackSerial?.takeIf { screen.showButton }?.let {
                        {
                            // fallbackSerial is used as the navigation route; without one, nextAction
                            // is null.
                            navController.navigate(it)
                        }
                    },
                    progress = screen.progress,
                    nextEnabled = !fenraRaViewModel.isDiscovering.value && !(fenraRaViewModel.connectionState.value == IN_PROGRESS),
                    previousEnabled = true,
                    previousAction = {
                        navController.popBackStack()
                    }
                )
            }
        }
    }
}
