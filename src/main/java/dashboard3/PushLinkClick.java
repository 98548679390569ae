/*
 * Click callback for a dashboard push. When the push has a link, it first sends an ad "click"
 * event if an ad tracker is set. It then opens the link with a tracking string chosen from the
 * category, the push code and the push cid.
 */
package dashboard3;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardCategory;
import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PushLinkClick implements Function0 {
    public final DashboardPush push;
    public final Context context;

    public PushLinkClick(Context context, DashboardPush dashboardPush) {
        this.push = dashboardPush;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        DashboardPush dashboardPush = this.push;
        Link link = dashboardPush.getLink();
        // A push without a link does nothing, not even tracking.
        if (link != null) {
            if (dashboardPush.getAdvTracker() != null) {
                AnalyticsTracker.trackAdEvent("click", PushUtils.trackingPageOf(dashboardPush), PushUtils.pushCodeOf(dashboardPush), dashboardPush.getImageUrl(), dashboardPush.getAdvTracker());
            }
            LinkOpener linkOpener = new LinkOpener(link);
            DashboardCategory category = dashboardPush.getCategory();
            // sim and multisim map to "care_dashboard_mobile", and home and entertainment get
            // their own strings. Any other category, null included, maps to
            // "care_dashboard_top_megapush".
            linkOpener.open(this.context, (category == DashboardCategory.sim || category == DashboardCategory.multisim) ? "care_dashboard_mobile" : category == DashboardCategory.home ? "care_dashboard_maison" : category == DashboardCategory.entertainment ? "care_dashboard_tv-divertissement" : "care_dashboard_top_megapush", PushUtils.pushCodeOf(dashboardPush), "zone_info", "dashboard_accueil", null, null, null, dashboardPush.getCid());
        }
        return Unit.INSTANCE;
    }
}
