package dashboard2

import session.AppSession

import session.getDashboardLoader
import session.getContractsViewModel
suspend fun CarrouselLoader(dashboardModel: DashboardViewModel, position: Int) {
    // getOrNull gives null for an out-of-range position instead of throwing.
    val svodLoader = AppSession.getDashboardLoader(AppSession.getContractsViewModel().contracts?.carrousel?.getOrNull(position))
    // load dashboard for the carrousel item at this position
    svodLoader?.loadDashboard()?.collect {
        // Nothing is written when no flow is registered for this position.
        dashboardModel.dashboards[position]?.value = it // load dashboard model with received data (either success or error or whatever is flowing)
    }
}
