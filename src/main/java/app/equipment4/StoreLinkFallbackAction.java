/*
 * Click callback with the same steps as StoreLinkAction: it uses the action's link, or a store
 * link from the catalog when that link is null, and opens it with the action title twice and the
 * stored reference last.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoreLinkFallbackAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    public StoreLinkFallbackAction(Context context, com.orange.care.equipment.model.Action action,
                                   String referenceNumber) {
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        Link link = action.getLink();
        // Only null triggers the fallback, and the catalog store link is built without the
        // reference.
        if (link == null) {
            link = LinkCatalog.createLink("store");
        }

        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        String title1 = action.getTitle();
        // The reference is passed to the opener whether the link came from the action or from the
        // catalog.
        opener.open(context, "care_mobile_marchande", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
