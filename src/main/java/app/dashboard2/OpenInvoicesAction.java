/*
 * Opens a ready-made Link supplied by the caller, tagging the open call with fixed dashboard tag
 * strings and the contract's cid.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenInvoicesAction implements Function0 {
    /**
     * Opened as is; this action does not build or alter the link.
     */
    public final Link link;
    public final DashboardContract contract;
    public final Context context;

    public OpenInvoicesAction(Link link, DashboardContract dashboardContract, Context context) {
        this.link = link;
        this.contract = dashboardContract;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.link);
        // contract must be non-null, or getCid throws NullPointerException.
        String cid = this.contract.getCid();
        // Four fixed tag strings fill the first slots after the context, and the cid fills the
        // last slot.
        linkOpener.open(this.context, "care_dashboard_entrees", "factures", "zone_contrat", "dashboard_accueil", null, null, null, cid);
        return Unit.INSTANCE;
    }
}
