/*
 * Opens the captured url as a browser Link through LinkOpener, tagging the open call with fixed
 * tag strings and the bottom_shop label.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenBrowserAction implements Function0<Unit> {
    public final String url;
    public final Context context;

    public OpenBrowserAction(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The label is looked up in the context's resources at each click, so it follows the
        // current locale; the last four open arguments are null.
        new LinkOpener(new Link(null, new Browser(this.url), null, null, null, null, false, null, null)).open(this.context, "care_hp_non_loguee", this.context.getResources().getString(R.string.bottom_shop), "zone_hp", "hp_non_loguee", null, null, null, null);
        return Unit.INSTANCE;
    }
}
