/*
 * Opens a link passed in directly from the header, labelled with the given title for both the name
 * and the id. With a null link, invoke only returns Unit.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkHeaderAction implements Function0<Unit> {
    public final Link link;
    public final Context context;
    public final String title;
    public final String tracking;

    public OpenLinkHeaderAction(Link link, Context context, String str, String str2) {
        this.link = link;
        this.context = context;
        this.title = str;
        this.tracking = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Link link = this.link;
        // The guard makes a missing link a no-op. open is never called, so nothing is tracked
        // through LinkOpener either.
        if (link != null) {
            LinkOpener linkOpener = new LinkOpener(link);
            Context context = this.context;
            String str = this.title;
            linkOpener.open(context, "care_mobile_header", str, str, "equip_mobile", null, null, null, this.tracking);
        }
        return Unit.INSTANCE;
    }
}
