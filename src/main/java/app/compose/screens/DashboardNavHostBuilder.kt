/*
 * Registers one "home_dashboard" destination on a navigation graph. Its content comes from calling
 * DashboardComposable once with the constructor's values when the graph is set up. As a function
 * type, an instance can be passed wherever a NavGraphBuilder block is expected.
 */
package app.compose.screens

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.equipment.model.vm.HomelanVM
import dashboard2.DashboardViewModel
import dashboard2.SubscriptionViewModel

class DashboardNavHostBuilder(
    private val dashboard: Dashboard?,
    private val dashboardViewModel: DashboardViewModel,
    private val subscriptionViewModel: SubscriptionViewModel,
    private val homelanVM: HomelanVM,
    private val vodStatus: Int,
    private val fragmentManager: FragmentActivity?,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("home_dashboard", content = DashboardComposable(dashboard, dashboardViewModel, subscriptionViewModel, homelanVM, vodStatus, fragmentManager))
    }
}
