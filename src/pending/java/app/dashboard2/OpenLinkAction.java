/*
 * Opens a captured link through a new LinkOpener on each invoke, with every optional argument
 * null.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {
    public final Context context;
    public final Link link;

    public OpenLinkAction(Context context2, Link link2) {
        this.link = link2;
        this.context = context2;
    }

    @Override
    public final Object invoke() {
        // The static open call takes the opener as its first argument and a mask as its last.
        LinkOpener.open(new LinkOpener(this.link), this.context, null, null, null, null, null, null, null, 1022);
        return Unit.INSTANCE;
    }
}
