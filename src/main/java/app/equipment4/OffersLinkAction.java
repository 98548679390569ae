/*
 * Click callback that opens the action's link or, when that is null, a catalog link for the offers
 * page keyed by the stored reference, using the action title as both label and title.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OffersLinkAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final String reference;
    public final Context context;

    public OffersLinkAction(Context context, com.orange.care.equipment.model.Action action,
                            String referenceNumber) {
        this.action = action;
        this.reference = referenceNumber;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Link link = action.getLink();
        // Only null triggers the fallback; for example, an action that has a link always opens
        // that link, whatever the reference.
        if (link == null) {
            link = LinkCatalog.createLink("offre-options", this.reference);
        }

        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        String title1 = action.getTitle();
        // The reference is passed to the opener even when the action supplied the link itself.
        opener.open(context, "care_mobile_marchande", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
