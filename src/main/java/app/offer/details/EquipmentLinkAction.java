/*
 * Deferred click action that opens an equipment link from the offer details page. When invoked, it
 * wraps the link's target in a LinkOpener and opens it with the fixed zone "rebond_equipement",
 * the supplied label, and a layout name and type token that are both derived from the page name.
 * All inputs are captured at construction, so the action can be built now and run later as a
 * Function0.
 */
package app.offer.details;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2ComponentGenericLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EquipmentLinkAction implements Function0 {
    public final O2ComponentGenericLink link;
    public final String pageName;
    public final Context context;
    public final String label;
    public final String source;

    public EquipmentLinkAction(O2ComponentGenericLink link, String pageName, Context context, String label, String source) {
        this.link = link;
        this.pageName = pageName;
        this.context = context;
        this.label = label;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.link.getLink());
        String pageName = this.pageName;
        String offerLayoutName = OfferDetailsKt.getOfferLayoutName(pageName);
        String offerTypeToken = OfferDetailsKt.getOfferTypeToken(pageName);
        Context context = this.context;
        String label = this.label;
        String source = this.source;
        // The label fills both label slots, the two trailing nulls are left unset, and the source
        // is passed through unchanged.
        linkOpener.open(context, "rebond_equipement", label, label, offerLayoutName, offerTypeToken, null, null, source);
        return Unit.INSTANCE;
    }
}
