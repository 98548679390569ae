/*
 * Click handler that turns a simple hit link into a web-view Link and opens it through LinkOpener.
 * The address is the hit's URL followed by an optional suffix. The tracking labels combine the
 * position with the link title, and the index type supplies the remaining labels when present.
 */
package app.search.ui;

import android.content.Context;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.search.model.HitSimpleLink;
import com.orange.care.search.model.IndexType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenWebLinkAction implements Function0 {
    public final HitSimpleLink hitSimpleLink;
    public final String urlSuffix;
    public final Context context;
    public final IndexType indexType;
    public final Integer position;

    public OpenWebLinkAction(HitSimpleLink hitSimpleLink, String str, Context context, IndexType indexType, Integer num) {
        this.hitSimpleLink = hitSimpleLink;
        this.urlSuffix = str;
        this.context = context;
        this.indexType = indexType;
        this.position = num;
    }

    @Override
    public final Object invoke() {
        HitSimpleLink hitSimpleLink = this.hitSimpleLink;
        String str = hitSimpleLink.getUrl();
        // A null URL or suffix each counts as empty, so URL /aide with suffix #faq opens
        // /aide#faq, and two nulls give an empty address.
        if (str == null) {
            str = "";
        }
        String str2 = this.urlSuffix;
        if (str2 == null) {
            str2 = "";
        }
        // The web view gets the link title and the simple display size and mode. Every other Link
        // and Webview field is null or false.
        Link link = new Link(null, null, null, new Webview(str + str2, hitSimpleLink.getTitle(), null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null);
        LinkOpener linkOpener = new LinkOpener(link);
        IndexType indexType = this.indexType;
        String title = indexType != null ? indexType.getTitle() : null;
        String str3 = "pos" + this.position + "_titre_" + hitSimpleLink.getTitle();
        // This label starts with link instead of pos, so position 1 and title Contact give
        // pos1_titre_Contact and link1_titre_Contact.
        String str4 = "link" + this.position + "_titre_" + hitSimpleLink.getTitle();
        String itemName = indexType != null ? indexType.getItemName() : null;
        // 224 leaves the last three optional arguments at their defaults
        linkOpener.open(this.context, title, str3, str4, itemName, null, null, null, null);
        return Unit.INSTANCE;
    }
}
