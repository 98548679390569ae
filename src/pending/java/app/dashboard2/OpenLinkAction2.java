/*
 * Opens a caller-supplied Link through LinkOpener's static openLink helper with no tag strings.
 */
package app.dashboard2;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction2 implements Function0 {
    public final Link link;
    public final Context context;

    public OpenLinkAction2(Context context, Link link) {
        this.link = link;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every optional argument is null, and the constant 1022 is passed as the final argument.
        LinkOpener.openLink(new LinkOpener(link), this.context, null, null, null, null, null, null, null, 1022);
        return Unit.INSTANCE;
    }
}
