/*
 * Opens the action's link as a low-priority main action. The tracking name is chosen from the
 * UrlResolver theme flag, and the action title is used as the id label.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import app.config4.UrlResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LowPriorityLinkAction implements Function0<Unit> {
    public final Action action;
    public final Context context;
    public final String tracking;

    public LowPriorityLinkAction(Context context, Action action, String str) {
        this.action = action;
        this.context = context;
        this.tracking = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        LinkOpener linkOpener = new LinkOpener(action.getLink());
        // The static useSoshTheme flag is read when the click happens, not when the handler is
        // built, so a change to the flag in between affects the name sent.
        String name = UrlResolver.useSoshTheme ? "care_digital_eqt-mobile-sosh-app_mobile_lowpriorit" : "care_digital_eqt-mobile-app_mobile_lowpriority";
        String id = action.getTitle();
        linkOpener.open(this.context, "care_mobile_action_principale_lowpriority", name, id, "equip_mobile", null, null, null, this.tracking);
        return Unit.INSTANCE;
    }
}
