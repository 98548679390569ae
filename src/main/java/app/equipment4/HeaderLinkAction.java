/*
 * Opens the action's link from the header and labels the event with the link's mail value, which
 * defaults to "contact". LinkOpener is built from getLink before any null check, so a null link
 * still reaches the opener.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HeaderLinkAction implements Function0<Unit> {
    public final Action action;
    public final Context context;
    public final String tracking;

    public HeaderLinkAction(Context context, Action action, String str) {
        this.action = action;
        this.context = context;
        this.tracking = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        LinkOpener linkOpener = new LinkOpener(action.getLink());
        Link link = action.getLink();
        String linkMail;
        // Falls back to "contact" when the link or its mail value is null. For example, a link
        // whose getLinkMail returns null gives the name "contact".
        if (link == null || (linkMail = link.getLinkMail()) == null) {
            linkMail = "contact";
        }
        Link link2 = action.getLink();
        String linkMail2;
        // Repeats the same lookup to fill the id argument. When getLink returns the same object
        // both times, the name and the id are equal.
        if (link2 == null || (linkMail2 = link2.getLinkMail()) == null) {
            linkMail2 = "contact";
        }
        linkOpener.open(this.context, "care_mobile_header", linkMail, linkMail2, "equip_mobile", null, null, null, this.tracking);
        return Unit.INSTANCE;
    }
}
