/*
 * Opens the order tracking page in a webview link whose URL comes from remote config and whose
 * title comes from a string resource.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

import app.config4.RemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenOrderTrackingAction implements Function0<Unit> {
    public final Context context;

    public OpenOrderTrackingAction(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Link link = new Link();
        Webview webview = new Webview();
        // Read from remote config on each click, so a changed value applies without recreating the
        // action.
        webview.setUrl(RemoteConfig.getString("order_tracking_visitor_url"));
        // The webview title is the localized profile_order string.
        webview.setTitle(this.context.getString(R.string.profile_order));
        link.setWebview(webview);
        // No tag strings or cid are passed; every open argument after the context is null.
        new LinkOpener(link).open(this.context, null, null, null, null, null, null, null, null);
        return Unit.INSTANCE;
    }
}
