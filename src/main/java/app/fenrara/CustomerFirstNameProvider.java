/*
 * Returns the first name of the customer on the dashboard for the contract selected in the
 * carousel, or null when there is no loader, dashboard or customer.
 */
package app.fenrara;

import com.orange.care.dashboard.model.Dashboard;
import session.AppSessionMembers;
import app.dashboard.DashboardRepository;
import session.AppSession;

import kotlin.jvm.functions.Function0;

public final class CustomerFirstNameProvider implements Function0 {
    @Override
    public final Object invoke() {
        AppSession appSession = AppSession.INSTANCE;
        DashboardRepository dashboardRepository = AppSessionMembers.getDashboardLoader(appSession, AppSessionMembers.getContractsViewModel(appSession).getSelectedCarrouselItem());
        Dashboard dashboard = null;
        Dashboard dashboard2 = dashboardRepository != null ? dashboardRepository.getDashboard() : null;
        // The dashboard is kept only if it has a customer, so the getCustomer() call below never
        // sees a null customer.
        if ((dashboard2 != null ? dashboard2.getCustomer() : null) != null) {
            dashboard = dashboard2;
        }
        if (dashboard != null) {
            return dashboard.getCustomer().getFirstName();
        }
        return null;
    }
}
