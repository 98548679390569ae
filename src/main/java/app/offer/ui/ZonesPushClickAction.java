/*
 * Click handler for a zone push. It records a "click" event carrying the caller's screen name,
 * then opens the supplied link under a category that Strings4.concat builds from "push_", the page
 * name, "_" and the suffix.
 */
package app.offer.ui;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.ZonesPush;

import app.db.sqlite.Strings4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZonesPushClickAction implements Function0<Unit> {
    public final ZonesPush zonesPush;
    public final String screenName;
    public final Link link;
    public final Context context;
    public final String pageName;
    public final String suffix;

    public ZonesPushClickAction(ZonesPush zonesPush, String screenName, Link link, Context context, String pageName, String suffix) {
        this.zonesPush = zonesPush;
        this.screenName = screenName;
        this.link = link;
        this.context = context;
        this.pageName = pageName;
        this.suffix = suffix;
    }

    @Override
    public final Unit invoke() {
        // Unlike TvPushClickAction, the third tracked value is the screen name and not a push
        // code.
        AnalyticsTracker.track("click", zonesPush.getAdvZone(), screenName, zonesPush.getImage(), zonesPush.getAdvTracker());

        // In the open call below, the first label is the action label, "_" and the analytics label
        // or "". For example, action label "Voir" with a null analytics label gives "Voir_" and a
        // second label of "". A null action label is joined by string concatenation and becomes
        // "null".
        LinkOpener linkOpener = new LinkOpener(link);

        // 224: bit mask of the parameters left at their default values
        linkOpener.open(this.context, Strings4.concat("push_", pageName, "_", suffix), zonesPush.getActionLabel() + "_" + (zonesPush.getGoogleAnalyticsLabel() == null ? "" : zonesPush.getGoogleAnalyticsLabel()), zonesPush.getGoogleAnalyticsLabel() == null ? "" : zonesPush.getGoogleAnalyticsLabel(), "offreoptions_accueil", null, null, null, null);
        return Unit.INSTANCE;
    }
}
