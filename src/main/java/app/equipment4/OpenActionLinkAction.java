/*
 * Opens the action's own link under the help tracking category. The action title is used for both
 * the name and the id, and the tracking string is passed through unchanged.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenActionLinkAction implements Function0<Unit> {
    public final Action action;
    public final Context context;
    public final String tracking;

    public OpenActionLinkAction(Context context, Action action, String str) {
        this.action = action;
        this.context = context;
        this.tracking = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        LinkOpener linkOpener = new LinkOpener(action.getLink());
        String name = action.getTitle();
        String id = action.getTitle();
        // There is no null check on the link here. Whatever getLink returns goes to LinkOpener,
        // unlike the handlers that build a fallback link.
        linkOpener.open(this.context, "care_mobile_aide", name, id, "equip_mobile", null, null, null, this.tracking);
        return Unit.INSTANCE;
    }
}
