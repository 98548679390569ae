package dashboard2

import androidx.compose.runtime.Composable
import app.compose.screens.DashboardScreen
import app.layout.insets.ComposeScope
import androidx.navigation.NavHostController

class HomelanComposable(
    private val holder: NavHostController,
    private val host: DashboardPagerFragment,
) : @Composable (ComposeScope) -> Unit {
    @Composable
    override fun invoke(composeScope: ComposeScope) {
        val dashboardVm = host.dashboardVm
        // contractVm and homelanVm are read through value on each composition, while dashboardVm
        // is passed as is.
        val contractVm = host.contractVm.value
        val homelanVm = host.homelanVm.value

        val dashboard = host.dashboard
        val position = host.position
        // Throws if the host fragment is not attached to an activity.
        val activity = host.requireActivity()
        DashboardScreen(holder, dashboardVm, contractVm, homelanVm, dashboard, position, activity)
    }
}
