/*
 * Click handler that opens one offer link item through LinkOpener under the "votre_offre"
 * category, passing the caller's screen name as the last argument.
 */
package app.offer.ui;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2LinkItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkItemClickAction implements Function0<Unit> {
    public final O2LinkItem linkItem;
    public final Context context;
    public final String screenName;

    public LinkItemClickAction(O2LinkItem linkItem, Context context, String screenName) {
        this.linkItem = linkItem;
        this.context = context;
        this.screenName = screenName;

    }

    @Override
    public final Unit invoke() {
        // linkItem must be non-null, and its link is passed to LinkOpener without a check.
        LinkOpener linkOpener = new LinkOpener(linkItem.getLink());
        String name = linkItem.getLabel();
        // A null label becomes "" for each of the two label arguments, so both always hold the
        // same text.
        String str = name == null ? "" : name;
        String name2 = linkItem.getLabel();
        String str2 = name2 == null ? "" : name2;

        // 96: bit mask of the parameters left at their default values
        linkOpener.open(this.context, "votre_offre", str, str2, "offreoptions_accueil", null, null, null, screenName);

        return Unit.INSTANCE;
    }
}
