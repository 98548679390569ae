/*
 * Catalogue button handler for a TV push zone. It opens the zone's add-content link with the fixed
 * label "voir_tout_le_catalogue" and the link's base URL as the second label.
 */
package app.offer.ui;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.O2ZonesTvPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZonesTvPushCatalogueAction implements Function0<Unit> {
    public final O2ZonesTvPush zonesTvPush;
    public final Context context;

    public ZonesTvPushCatalogueAction(O2ZonesTvPush zonesTvPush, Context context) {
        this.zonesTvPush = zonesTvPush;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // The link falls back to null without add content, and the base URL below also falls back
        // to null when that link is missing; zonesTvPush itself must be non-null.
        LinkOpener linkOpener = new LinkOpener(zonesTvPush.getAddContent() != null ? zonesTvPush.getAddContent().getLink() : null);
        String baseUrl = null;
        if (zonesTvPush.getAddContent() != null && zonesTvPush.getAddContent().getLink() != null){

            baseUrl = zonesTvPush.getAddContent().getLink().getBaseUrl();
        }
        // 224: bit mask of the parameters left at their default values
        linkOpener.open(this.context, "push_commercial_svod", "voir_tout_le_catalogue", baseUrl, "offreoptions_accueil", null, null, null, null);

        return Unit.INSTANCE;
    }
}
