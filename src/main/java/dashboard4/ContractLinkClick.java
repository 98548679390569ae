/*
 * Deferred action that opens a dashboard contract option's link. It passes the current screen
 * name, the option's section and fixed tracking labels to LinkOpener.
 */
package dashboard4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContractLinkClick implements Function0<Unit> {
    public final Context $context;
    public final String $currentScreenName;
    public final DashboardOption $contractOption;

    public ContractLinkClick(DashboardOption dashboardOption, Context context, String string) {
        this.$contractOption = dashboardOption;
        this.$context = context;
        this.$currentScreenName = string;
    }

    @Override
    public final Unit invoke() {
        DashboardOption contractOption = this.$contractOption;
        LinkOpener linkOpener = new LinkOpener(contractOption.getLink());
        String string = contractOption.getSection();
        // The current screen name goes in the second slot and the section in the third.
        // DeviceLinkClick instead fills those slots with a category screen name and the rubric,
        // and puts the current screen name fourth.
        linkOpener.open(this.$context, this.$currentScreenName, string, "gerer_des_contrats", "dashboard_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
