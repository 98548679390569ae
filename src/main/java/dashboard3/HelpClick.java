/*
 * Click callback that opens the stored help item's link through LinkOpener with the given context.
 * It passes the help text and the fixed strings "care_dashboard_maison", "zone_internet" and
 * "dashboard_accueil".
 */
package dashboard3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardHelp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelpClick implements Function0<Unit> {
    public final DashboardHelp help;
    public final Context context;

    public HelpClick(DashboardHelp dashboardHelp, Context context) {
        this.help = dashboardHelp;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        DashboardHelp dashboardHelp = this.help;
        // The last four arguments are all null.
        new LinkOpener(dashboardHelp.getLink()).open(this.context, "care_dashboard_maison", dashboardHelp.getText(), "zone_internet", "dashboard_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
