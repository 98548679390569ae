/*
 * Click callback that opens the action's link or, when the action has none, a catalog store link
 * built from the key alone, with the action title as both label and title.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoreLinkAction implements Function0<Unit> {
    public final com.orange.care.equipment.model.Action action;
    public final Context context;
    public final String reference;


    public StoreLinkAction(Context context, com.orange.care.equipment.model.Action action,
                           String referenceNumber
    ) {
        this.action = action;
        this.context = context;
        this.reference = referenceNumber;
    }

    @Override
    public Unit invoke() {
        Link link = action.getLink();
        // Unlike the offers fallbacks, the store link takes no reference; the reference only
        // reaches the opener.
        if (link == null) {
            link = LinkCatalog.createLink("store");
        }

        LinkOpener opener = new LinkOpener(link);
        String title = action.getTitle();
        String title1 = action.getTitle();
        // The reference is passed last whichever link was chosen.
        opener.open(this.context, "care_mobile_marchande", title, title1, "equip_mobile", null, null, null, this.reference);
        return Unit.INSTANCE;
    }

}
