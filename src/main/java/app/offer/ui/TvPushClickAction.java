/*
 * Click handler for a TV push. It records a "click" analytics event for the push, then opens the
 * link supplied by the caller with the push code as both labels.
 */
package app.offer.ui;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2TvPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TvPushClickAction implements Function0<Unit> {
    public final O2TvPush tvPush;
    public final Link link;
    public final Context context;

    public TvPushClickAction(O2TvPush tvPush, Link link, Context context) {
        this.tvPush = tvPush;
        this.link = link;
        this.context = context;
    }

    @Override
    public final Unit invoke() {

        // Tracking runs before the link is opened, so the event is sent first; tvPush must be
        // non-null because its getters are called directly.
        AnalyticsTracker.track("click", tvPush.getAdvZone(), tvPush.getCode(), tvPush.getImageUrl(), tvPush.getAdvTracker());
        LinkOpener linkOpener = new LinkOpener(link);
        // 224: bit mask of the parameters left at their default values
        linkOpener.open(this.context, "push_commercial_svod", tvPush.getCode(), tvPush.getCode(), "offreoptions_accueil", null, null, null, null);

        return Unit.INSTANCE;
    }
}
