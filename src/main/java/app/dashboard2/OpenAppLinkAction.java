/*
 * Opens another app by its id through LinkOpener, passing the dashboard contract's cid as the open
 * call's last argument.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.app.data.common.link.App;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAppLinkAction implements Function0<Unit> {
    public final String appId;
    public final DashboardContract contract;
    public final Context context;

    public OpenAppLinkAction(String appId, DashboardContract dashboardContract, Context context) {
        this.appId = appId;
        this.contract = dashboardContract;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The Link holds only an App built from appId with a null second field; every other link
        // kind is null and the boolean is false.
        LinkOpener linkOpener = new LinkOpener(new Link(new App(this.appId, null), null, null, null, null, null, false, null, null));
        // contract must be non-null here, or getCid throws NullPointerException.
        String cid = this.contract.getCid();
        // Only the context and the cid are filled; every other open argument is null.
        linkOpener.open(this.context, null, null, null, null, null, null, null, cid);
        return Unit.INSTANCE;
    }
}
