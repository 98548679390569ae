/*
 * Click callback for a dashboard push's button. It first reports an advertising click when the
 * push carries an ad tracker. With a link, it opens that link and LinkOpener receives the tracking
 * values. Without a link, it records a plain analytics event and starts the activity built by
 * familyAssociateMemberContract for the push's cid.
 */
package dashboard3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardPush;
import com.orange.mysosh.R;

import analytics4.AnalyticsTracker;
import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WhoUsesItAction implements Function0<Unit> {
    public final DashboardPush $push;
    public final Context $context;

    public WhoUsesItAction(Context context, DashboardPush dashboardPush) {
        this.$context = context;
        this.$push = dashboardPush;
    }

    @Override
    public final Unit invoke() {
        String trackingPageOf;
        String pushCodeOf;
        // Ad tracking does not depend on the link branch below, so a push with an ad tracker logs
        // an advertising click and then navigates as well.
        if (this.$push.getAdvTracker() != null) {
            trackingPageOf = PushUtils.trackingPageOf(this.$push);
            pushCodeOf = PushUtils.pushCodeOf(this.$push);
            AnalyticsTracker.trackAdvertising("click", trackingPageOf, pushCodeOf, this.$push.getImageUrl(), this.$push.getAdvTracker());
        }
        if (this.$push.getLink() != null) {
            (new LinkOpener(this.$push.getLink())).open(this.$context, "care_dashboard_whouseit", this.$context.getResources().getString(R.string.dashboard_who_uses_it_button), "zone_info", "dashboard_accueil", null, null, null, this.$push.getCid());
        } else {
            // The same strings as the LinkOpener call are passed here, but "dashboard_accueil" and
            // "zone_info" sit in swapped positions.
            AnalyticsTracker.track(0x1b0, "care_dashboard_whouseit", this.$context.getResources().getString(R.string.dashboard_who_uses_it_button), "dashboard_accueil", "zone_info", this.$push.getCid(), null, null);
            this.$context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).familyAssociateMemberContract(this.$context, this.$push.getCid()));
        }
        return Unit.INSTANCE;
    }
}
