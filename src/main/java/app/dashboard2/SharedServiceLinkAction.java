/*
 * Opens a dashboard shared service's own link when invoked as a no-argument callback, passing
 * tracking labels for the dashboard home screen.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardSharedService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SharedServiceLinkAction implements Function0 {
	public final DashboardSharedService service;
	public final Context context;
	public final boolean flags;
	public final String cid;

	public SharedServiceLinkAction(DashboardSharedService service, Context context, boolean flags, String cid) {
		this.service = service;
		this.context = context;
		this.flags = flags;
		this.cid = cid;
	}

	@Override
	public final Object invoke() {
		LinkOpener opener = new LinkOpener(service.getLink());
		// The boolean flags field picks the label: true gives the nsru variant, false the
		// titulaire one. The same cid fills two argument positions.
		opener.open(context, flags ? "care_hp_services_partages_nsru" : "care_hp_services_partages_titulaire", cid, cid, "dashboard_accueil", null, null, null, null);
		return Unit.INSTANCE;
	}
}
