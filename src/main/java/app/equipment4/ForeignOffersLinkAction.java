/*
 * Click callback that takes its link from the action or, when the action has none, builds one from
 * the link catalog using a fixed page key and the stored reference, then opens it with the action
 * title as both label and title.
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
 * Opens the action's link, or the offers abroad page when the action has none.
 */
public final class ForeignOffersLinkAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;

    public final String reference;
    public final Context context;

    public ForeignOffersLinkAction(Context context, com.orange.care.equipment.model.Action action,
                                   String referenceNumber) {

        this.action = action;
        this.reference = referenceNumber;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Link link = action.getLink();
        // Only a null link triggers the catalog fallback; a link that is present is used
        // unchanged.
        if (link == null) {
            link = LinkCatalog.createLink("offre-options/etranger", this.reference);
        }

        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        String title1 = action.getTitle();
        // The stored reference reaches the catalog and is also passed as the opener's final
        // argument.
        opener.open(this.context, "care_mobile_marchande", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
