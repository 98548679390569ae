/*
 * Deferred action that opens the link of one service item on the offer details page. When invoked,
 * it builds a LinkOpener from the item's link and opens it with a zone built from the service's
 * title and the given label in both label slots. The layout name and type token both come from the
 * same page name. It returns Unit, as a Function0 must.
 */
package app.offer.details;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2ComponentService;
import com.orange.care.o2.model.o2.details.O2ComponentServiceGenericItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.StringUtils;

public final class ServiceItemDetailAction implements Function0 {
    public final String pageName;
    public final O2ComponentServiceGenericItem item;
    public final O2ComponentService service;
    public final Context context;
    public final String label;
    public final String source;

    public ServiceItemDetailAction(O2ComponentServiceGenericItem item, String pageName, O2ComponentService service, Context context, String label, String source) {
        this.item = item;
        this.pageName = pageName;
        this.service = service;
        this.context = context;
        this.label = label;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.item.getLink());
        String pageName = this.pageName;
        String offerLayoutName = OfferDetailsKt.getOfferLayoutName(pageName);
        // The zone combines the "detail_offre_" prefix with the service title, so every item of
        // one service gets the same zone whatever its own content.
        String zone = StringUtils.concat("detail_offre_", this.service.getTitle());
        String offerTypeToken = OfferDetailsKt.getOfferTypeToken(pageName);
        Context context = this.context;
        String label = this.label;
        String source = this.source;
        linkOpener.open(context, zone, label, label, offerLayoutName, offerTypeToken, null, null, source);
        return Unit.INSTANCE;
    }
}
