package app.compose.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.equipment.model.vm.HomelanVM
import dashboard2.DashboardViewModel
import dashboard2.SubscriptionViewModel
import dashboard4.DashboardRoute

// Content of the dashboard destination inside the nav graph.
fun DashboardComposable(
    dashboard: Dashboard?,
    dashboardVM: DashboardViewModel,
    subscribeVM: SubscriptionViewModel,
    homelanVM: HomelanVM,
    mode: Int,
    host: FragmentActivity?,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
                DashboardRoute(
                    dashboard,
                    dashboardVM,
                    subscribeVM,
                    homelanVM,
                    mode,
                    host)

}
