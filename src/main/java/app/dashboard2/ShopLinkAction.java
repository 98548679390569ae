/*
 * When actionId is 0, treats target as a Context and opens the in-app shop path through LinkOpener
 * with fixed tag strings; any other actionId has no effect.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ShopLinkAction implements Function0<Unit> {
    public final int actionId;
    public final Object target;

    public ShopLinkAction(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // actionId selects which of the merged lambda bodies runs
        switch (this.actionId) {
            case 0:
                // Throws ClassCastException if target is not a Context; only actionId 0 needs
                // this.
                Context context = (Context) this.target;
                Link link = new Link();
                // An in-app Link, so the shop opens inside this app rather than in a browser.
                link.setInApp("/boutique");
                // Tagged the same way as the browser shop action, including the bottom_shop label
                // read from resources.
                new LinkOpener(link).open(context, "care_hp_non_loguee", context.getResources().getString(R.string.bottom_shop), "zone_hp", "hp_non_loguee", null, null, null, null);
                return Unit.INSTANCE;
        }
        // Reached for every other actionId, with no side effects.
        return Unit.INSTANCE;
    }
}
