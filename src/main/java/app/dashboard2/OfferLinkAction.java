/*
 * Opens the dashboard offer's link when invoked, passing fixed tracking labels and the contract's
 * cid to LinkOpener.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardContract;
import com.orange.care.dashboard.model.DashboardOffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OfferLinkAction implements Function0 {
    public final Context context;
    public final DashboardContract contract;
    public final DashboardOffer offer;

    public OfferLinkAction(DashboardOffer dashboardOffer, Context context2, DashboardContract dashboardContract) {
        this.offer = dashboardOffer;
        this.context = context2;
        this.contract = dashboardContract;
    }

    @Override
    public final Object invoke() {
        // A new LinkOpener is built from the offer's link on every call.
        LinkOpener linkOpener = new LinkOpener(this.offer.getLink());
        String cid = this.contract.getCid();
        // The three null arguments are passed as they stand, and the cid read above goes in the
        // last position.
        linkOpener.open(this.context, "care_dashboard_entrees", "Offre et options", "zone_contrat", "dashboard_accueil", null, null, null, cid);
        return Unit.INSTANCE;
    }
}
