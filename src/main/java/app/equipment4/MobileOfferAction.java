/*
 * Click callback that settles on a link, building one from the catalog with the stored reference
 * when the action has none, and opens it with the action title as both label and title.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the action's link, or the "mobile" page when the action has none.
 */
public final class MobileOfferAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final String reference;
    public final Context context;

    public MobileOfferAction(Context context, com.orange.care.equipment.model.Action action,
                             String referenceNumber) {
        this.action = action;
        this.reference = referenceNumber;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Link link = action.getLink();
        // Only a null action link falls back to the catalog entry. The reference goes to the
        // catalog and again to the opener as its last argument.
        if (link == null) {
            link = LinkCatalog.createLink("mobile", this.reference);
        }

        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        String title1 = action.getTitle();
        opener.open(this.context, "care_mobile_marchande", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }
}
