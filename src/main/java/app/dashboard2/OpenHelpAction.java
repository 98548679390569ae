/*
 * Opens the captured url as a browser Link through LinkOpener, tagging the open call with fixed
 * tag strings and the help_and_contact label.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Browser;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.mysosh.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenHelpAction implements Function0<Unit> {
    public final String url;
    public final Context context;

    public OpenHelpAction(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Same call shape as the shop browser action; only the label resource differs, and it is
        // resolved from the context at each click.
        new LinkOpener(new Link(null, new Browser(this.url), null, null, null, null, false, null, null)).open(this.context, "care_hp_non_loguee", this.context.getResources().getString(R.string.help_and_contact), "zone_hp", "hp_non_loguee", null, null, null, null);
        return Unit.INSTANCE;
    }
}
