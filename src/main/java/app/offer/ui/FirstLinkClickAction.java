/*
 * Click handler that opens the first link item of the offer details through LinkOpener, under the
 * "votre_offre" category with the screen name as the last argument, and returns Unit to its Kotlin
 * caller. Null details, a missing first link item or a missing label do not stop the call: the
 * link becomes null and the labels become empty strings.
 */
package app.offer.ui;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.o2.model.o2.details.O2LinkItem;
import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FirstLinkClickAction implements Function0<Unit> {
    public final LanmeZoDetails offerDetails;
    public final Context context;
    public final String screenName;

    public FirstLinkClickAction(LanmeZoDetails offerDetails, Context context, String screenName) {
        this.offerDetails = offerDetails;
        this.context = context;
        this.screenName = screenName;
    }

    @Override
    public final Unit invoke() {
        String str = "";
        O2LinkItem firstLinkItem;
        // The link is null when offerDetails or its first link item is null, and LinkOpener is
        // still built and opened with that null link.
        Link link = offerDetails != null && (firstLinkItem = offerDetails.getFirstLinkItem()) != null ? firstLinkItem.getLink() : null;
        LinkOpener linkOpener = new LinkOpener(link);
        O2LinkItem labelItem;
        String string;
        // Label fallback, checked step by step: null details, a null first link item or a null
        // label each give "".
        if (offerDetails == null || (labelItem = offerDetails.getFirstLinkItem()) == null || (string = labelItem.getLabel()) == null) {
            string = str;
        }
        O2LinkItem labelItem2;
        String strConcat;
        // The same label is read again with the same fallback for the fourth argument, so the two
        // label arguments are always equal.
        if (offerDetails == null || (labelItem2 = offerDetails.getFirstLinkItem()) == null || (strConcat = labelItem2.getLabel()) == null) {
            strConcat = str;
        }

        // 96: bit mask of the parameters left at their default values
        linkOpener.open(this.context, "votre_offre", string, strConcat, "offreoptions_accueil", null, null, null, screenName);
        return Unit.INSTANCE;
    }
}
