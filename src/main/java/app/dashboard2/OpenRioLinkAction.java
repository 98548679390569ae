/*
 * Opens a contract's RIO page in an in-app webview when invoked as a no-argument callback. The URL
 * is read from the remote config key rio_url, and its {cid} placeholder is replaced with the
 * contract's cid. The same cid is set on the webview and passed to the opener.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.portfolio.model.ContractItem;

import app.config4.RemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenRioLinkAction implements Function0<Unit> {
	public final ContractItem contract;
	public final Context context;

	public OpenRioLinkAction(ContractItem contract, Context context) {
		this.contract = contract;
		this.context = context;
	}

	@Override
	public final Unit invoke() {
		Webview webview = new Webview();
		String url = RemoteConfig.getString("rio_url");
		String urlCid = contract.getCid();
		// A null cid becomes the empty string here and at the other two reads, so for a contract
		// without a cid the {cid} placeholder is simply removed from the URL.
		webview.setUrl(url.replace("{cid}", urlCid == null ? "" : urlCid));
		String webviewCid = contract.getCid();
		webview.setCid(webviewCid == null ? "" : webviewCid);
		webview.setTitle("Votre RIO");
		// The webview is the only non-null link target given to the Link.
		LinkOpener opener = new LinkOpener(new Link(null, null, null, webview, null, null, false, null, null));
		String linkCid = contract.getCid();
		// the last argument is the bit mask of the arguments left at their defaults
		opener.open(context, null, null, null, null, null, null, null, linkCid == null ? "" : linkCid);
		return Unit.INSTANCE;
	}
}
