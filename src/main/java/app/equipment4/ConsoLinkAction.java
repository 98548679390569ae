/*
 * Opens the action's link, tagged as the main action on the mobile equipment screen. When the
 * action carries no link, it builds a catalog link from the key "conso", the stored code and the
 * action's equipment id.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsoLinkAction implements Function0<Unit> {
    public final Action action;
    public final String code;
    public final Context context;

    public ConsoLinkAction(Context context, Action action, String str) {
        this.action = action;
        this.code = str;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        Link link = action.getLink();
        String code = this.code;
        // This is a fallback only. An action with its own link ignores the code and the equipment
        // id for routing, although the code is still passed to open as the last argument.
        if (link == null) {
            link = LinkCatalog.createLink("conso", code, action.getEquipmentId());
        }
        LinkOpener linkOpener = new LinkOpener(link);
        String name = action.getTitle();
        String id = action.getTitle();
        // The action title fills both the name and the id labels, so a null title reaches
        // LinkOpener as null in both.
        linkOpener.open(this.context, "care_mobile_action_principale", name, id, "equip_mobile", null, null, null, code);
        return Unit.INSTANCE;
    }
}
