/*
 * Deferred action that opens a dashboard device's link. It labels the open with the device's
 * category screen name, the rubric and the current screen name.
 */
package dashboard4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceLinkClick implements Function0<Unit> {
    public final Context $context;
    public final String $currentScreenName;
    public final String $rubric;
    public final DashboardDevice $deviceItem;

    public DeviceLinkClick(DashboardDevice dashboardDevice, Context context, String string, String string2) {
        this.$deviceItem = dashboardDevice;
        this.$context = context;
        this.$rubric = string;
        this.$currentScreenName = string2;
    }

    @Override
    public final Unit invoke() {
        LinkOpener linkOpener = new LinkOpener(this.$deviceItem.getLink());
        // The category screen name is computed from the device at invoke time by
        // DashboardKt.getCategoryScreenName. It fills the slot that ContractLinkClick uses for the
        // current screen name.
        String string = DashboardKt.getCategoryScreenName(this.$deviceItem);
        linkOpener.open(this.$context, string, this.$rubric, this.$currentScreenName, "dashboard_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
