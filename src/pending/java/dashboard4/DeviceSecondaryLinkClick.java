/*
 * Deferred action that opens a dashboard device's link, tagged with the device's category screen
 * name, the rubric and the current screen name.
 */
package dashboard4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceSecondaryLinkClick implements Function0<Unit> {
    public final Context $context;
    public final String $currentScreenName;
    public final String $rubric;
    public final DashboardDevice $deviceItem;

    public DeviceSecondaryLinkClick(DashboardDevice dashboardDevice, Context context, String string, String string2) {
        this.$deviceItem = dashboardDevice;
        this.$context = context;
        this.$rubric = string;
        this.$currentScreenName = string2;
    }

    @Override
    public final Unit invoke() {
        LinkOpener linkOpener = new LinkOpener(this.$deviceItem.getLink());
        // The category name is computed from the device when invoked. The call then matches
        // DeviceLinkClick, with the rubric third, the current screen name fourth and the four
        // trailing arguments null.
        String string = DashboardKt.getCategoryScreenName(this.$deviceItem);
        linkOpener.open(this.$context, string, this.$rubric, this.$currentScreenName, "dashboard_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
