/*
 * Opens a dashboard subscription's link when invoked, labelling the event with the subscription's
 * own title and tracking id.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardSubscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscribeOfferAction implements Function0 {
    public final Context context;
    public final DashboardSubscription subscription;

    public SubscribeOfferAction(DashboardSubscription subscription, Context context) {
        this.subscription = subscription;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.subscription.getLink());
        String title = this.subscription.getTitle();
        String idTracking = this.subscription.getIdTracking();
        // Title and idTracking are read from the subscription at call time, not at construction
        // time. Unlike the offer action, the last four optional arguments are all null here.
        linkOpener.open(this.context, "care_dashboard_souscrire_offre", title, idTracking, "dashboard_souscrire", null, null, null, null);
        return Unit.INSTANCE;
    }
}
