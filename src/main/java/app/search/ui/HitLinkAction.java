/*
 * Opens a search hit's URL in a webview and tags the opening with fixed "produits" labels. A hit
 * with no URL does nothing. Unit is returned in either case.
 */
package app.search.ui;

import android.content.Context;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.search.model.Hit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HitLinkAction implements Function0 {
    public final Hit hit;
    public final Context context;

    public HitLinkAction(Hit hit, Context context) {
        this.hit = hit;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Hit hit = this.hit;
        // A null URL skips both building the link and opening it.
        String encode = this.hit.getUrl();
        if (encode != null) {
            // The flag is appended with "&" when the URL already holds "?", otherwise with "?". So
            // "a?x=1" becomes "a?x=1&waml_webview=true" and "a" becomes "a?waml_webview=true". The
            // hit's model goes into the webview as well.
            LinkOpener linkOpener = new LinkOpener(new Link(null, null, null, new Webview(encode.concat(encode.indexOf('?') >= 0 ? "&waml_webview=true" : "?waml_webview=true"), hit.getModel(), null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null));
            // The hit's model is passed twice here, next to the fixed "produits" tags.
            linkOpener.open(context, "produits", hit.getModel(), hit.getModel(), "produits_resultat_de_recherche", null, null, null, null);
        }
        return Unit.INSTANCE;
    }
}
