/*
 * Click callback built by OptionItems.OptionItem. It opens the option's link through LinkOpener,
 * passing the category string, the option name and the fixed strings "gerer_des_contrats" and
 * "dashboard_accueil".
 */
package dashboard3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionClick implements Function0 {
    public final DashboardOption option;
    public final Context context;
    /**
     * Tracking string that OptionItem picks from the option's category, such as
     * "care_dashboard_maison" for home.
     */
    public final String $category;

    public OptionClick(DashboardOption dashboardOption, Context context, String category) {
        this.option = dashboardOption;
        this.context = context;
        this.$category = category;
    }

    @Override
    public final Object invoke() {
        DashboardOption dashboardOption = this.option;
        new LinkOpener(dashboardOption.getLink()).open(this.context, this.$category, dashboardOption.getName(), "gerer_des_contrats", "dashboard_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
