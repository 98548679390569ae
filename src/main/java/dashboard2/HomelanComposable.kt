/*
 * Composable taking padding that ignores it; on each composition it reads the dashboard, contract
 * and homelan view models plus dashboard state and position from its DashboardPagerFragment and
 * hands them to DashboardScreen.
 */
package dashboard2

import androidx.compose.runtime.Composable
import app.compose.screens.DashboardScreen
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController

class HomelanComposable(
    private val holder: NavHostController,
    private val host: DashboardPagerFragment,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(composeScope: PaddingValues) {
        val dashboardVm = host.dashboardVm
        val contractVm = host.contractVm
        val homelanVm = host.homelanVm

        val dashboard = host.dashboard
        val position = host.position
        // requireActivity throws if the fragment is not attached while this composes.
        val activity = host.requireActivity()
        DashboardScreen(holder, dashboardVm, contractVm, homelanVm, dashboard, position, activity)
    }
}
