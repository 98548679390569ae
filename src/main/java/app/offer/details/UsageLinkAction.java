/*
 * Deferred action that opens a generic offer-details link under the fixed zone
 * "rebond_maitriser_vos_usages". It differs from TrackedLinkAction only in that the zone is
 * constant rather than read from the link. Both label slots still take the link's own label, and
 * the layout name and type token come from the page name.
 */
package app.offer.details;

import android.content.Context;

import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2ComponentGenericLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UsageLinkAction implements Function0 {
    public final O2ComponentGenericLink link;
    public final String pageName;
    public final Context context;
    public final String source;

    public UsageLinkAction(O2ComponentGenericLink link, String pageName, Context context, String source) {
        this.link = link;
        this.pageName = pageName;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.link.getLink());
        String pageName = this.pageName;
        String offerLayoutName = OfferDetailsKt.getOfferLayoutName(pageName);
        O2ComponentGenericLink genericLink = this.link;
        String linkLabel = genericLink.getLinkLabel();
        String linkLabelCopy = genericLink.getLinkLabel();
        String offerTypeToken = OfferDetailsKt.getOfferTypeToken(pageName);
        // Any track zone or title on the link is ignored here.
        linkOpener.open(this.context, "rebond_maitriser_vos_usages", linkLabel, linkLabelCopy, offerLayoutName, offerTypeToken, null, null, this.source);
        return Unit.INSTANCE;
    }
}
