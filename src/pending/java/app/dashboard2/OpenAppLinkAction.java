package app.dashboard2;

import android.content.Context;

import com.orange.care.app.data.common.link.App;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens another app identified by appId. The contract must be non-null, because its cid is read on
 * each click.
 */
public final class OpenAppLinkAction implements Function0 {
    public final String appId;
    public final DashboardContract contract;
    public final Context context;

    public OpenAppLinkAction(String appId, DashboardContract dashboardContract, Context context) {
        this.appId = appId;
        this.contract = dashboardContract;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The link carries only the App part. The cid is sent with the open, so the open is tied
        // to this contract.
        LinkOpener linkOpener = new LinkOpener(new Link(new App(this.appId, null, 2, null), null, null, null, null, null, false, null, null, 510, null));
        String cid = this.contract.getCid();
        LinkOpener.open(linkOpener, this.context, null, null, null, null, null, null, cid, 96);
        return Unit.INSTANCE;
    }
}
