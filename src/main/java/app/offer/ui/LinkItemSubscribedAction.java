/*
 * Click handler that opens a subscribed-option link item through LinkOpener, using the item's name
 * rather than its label for both label arguments.
 */
package app.offer.ui;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2LinkItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkItemSubscribedAction implements Function0<Unit> {
    public final O2LinkItem linkItem;
    public final Context context;

    public LinkItemSubscribedAction(O2LinkItem linkItem, Context context) {
        this.linkItem = linkItem;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // linkItem must be non-null. Unlike LinkItemClickAction, a null name is passed on as null
        // rather than "".
        LinkOpener linkOpener = new LinkOpener(linkItem.getLink());

        // 224: bit mask of the parameters left at their default values
        linkOpener.open(this.context, "vos_options_souscrites", linkItem.getName(), linkItem.getName(), "offreoptions_accueil", null, null, null, null);

        return Unit.INSTANCE;
    }
}
