/*
 * Hosts the dashboard navigation graph in a column and starts at the home_dashboard route, with no
 * enter or exit animation. The graph builder is remembered and keyed on the dashboard, the three
 * view models, mode and host. It is rebuilt only when one of these changes. Mode reaches the
 * builder as vodStatus and host as fragmentManager.
 */
package app.compose.screens

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.equipment.model.vm.HomelanVM
import dashboard2.DashboardViewModel
import dashboard2.SubscriptionViewModel

@Composable
fun DashboardScreen(
    navController: NavHostController,
    dashboardVM: DashboardViewModel,
    subscribeVM: SubscriptionViewModel,
    homelanVM: HomelanVM,
    dashboard: Dashboard?,
    mode: Int,
    host: FragmentActivity?,
) {
    Column(Modifier) {
        // Weight 1f gives the host all remaining column height, and None transitions swap
        // destinations instantly.
        NavHost(
            navController = navController,
            startDestination = "home_dashboard",
            modifier = Modifier.weight(1f),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            builder = remember(
                dashboard,
                dashboardVM,
                subscribeVM,
                homelanVM,
                mode,
                host,
            ) {
                // A nullable dashboard and host are passed through unchanged for the builder to
                // handle.
                DashboardNavHostBuilder(
                    dashboard = dashboard,
                    dashboardViewModel = dashboardVM,
                    subscriptionViewModel = subscribeVM,
                    homelanVM = homelanVM,
                    vodStatus = mode,
                    fragmentManager = host,
                )
            },
        )
    }
}
