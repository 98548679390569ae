/*
 * Handles a click on a relational push. It first sends one analytics event built from the
 * category, the name and the push's label, then opens the push's link. The link is opened with
 * every tracking argument left null.
 */
package app.o2.offers2;

import android.view.View;

import analytics4.AnalyticsTracker;
import analytics4.LabelButtonKeyMapper;
import app.navigation.actions.SelectedNavItemResolver;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.ZonesPush;

public final class RelationalPushClickListener
implements View.OnClickListener {
    public final String category;
    public final Link link;
    public final String name;
    public final ZonesPush push;
    public final OfferViewHolder owner;

    public RelationalPushClickListener(String category, String name, ZonesPush zonesPush, Link link, OfferViewHolder offerViewHolder) {
        this.category = category;
        this.name = name;
        this.push = zonesPush;
        this.link = link;
        this.owner = offerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String category = this.category;
        String name = this.name;
        // The event key combines the category and the name through the tracker's key builder.
        String key = (String)AnalyticsTracker.keyBuilder.invoke(category, name);
        LabelButtonKeyMapper labelButtonKeyMapper = AnalyticsTracker.labelMapper;
        ZonesPush zonesPush = this.push;
        String buttonLabel = zonesPush.getGoogleAnalyticsLabel();
        // A null push label maps as the empty string, both here for the button value and below for
        // the navigation value.
        String button = (String)labelButtonKeyMapper.invoke(buttonLabel == null ? "" : buttonLabel);
        SelectedNavItemResolver selectedNavItemResolver = new SelectedNavItemResolver(0);
        String navLabel = zonesPush.getGoogleAnalyticsLabel();
        // The event is sent before the link opens, so it is recorded even if opening fails
        // afterwards.
        AnalyticsTracker.track(496, key, button, "offreoptions_accueil", (String)selectedNavItemResolver.invoke(navLabel != null ? navLabel : ""), null, null, null);
        // Every argument except the context is null, so this open passes no screen, label or
        // contract id.
        new LinkOpener(this.link).open(this.owner.adapter.getContext(), null, null, null, null, null, null, null, null);
    }
}
