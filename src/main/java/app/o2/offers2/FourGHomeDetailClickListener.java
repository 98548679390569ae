/*
 * Tracks a click on the 4G home detail entry, then opens LanmeZoDetailActivity for the adapter's
 * contract with the "4GHOME" type key.
 */
package app.o2.offers2;

import android.content.Context;
import android.view.View;

import analytics4.AnalyticsTracker;
import com.orange.care.o2.ui.o2.detail.LanmeZoDetailActivity;
import com.orange.mysosh.R;
import o2.offer.OfferAdapter;

public final class FourGHomeDetailClickListener
implements View.OnClickListener {
    public final OfferViewHolder owner;

    public FourGHomeDetailClickListener(OfferViewHolder offerViewHolder) {
        this.owner = offerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        OfferAdapter offerAdapter = this.owner.adapter;
        // The event label is resolved from string resources at click time, so the reported text
        // follows the app's current locale.
        AnalyticsTracker.track(432, "votre_offre", offerAdapter.getContext().getString(R.string.o2_offer_4ghome_detail), "votre_offre", null, offerAdapter.getContractId(), null, null);
        Context context = offerAdapter.getContext();
        // The event is sent before the activity starts. The intent comes from the detail
        // activity's own factory, with "4GHOME" selecting the detail type.
        context.startActivity(LanmeZoDetailActivity.IntentFactory.INSTANCE.createIntent(context, offerAdapter.getContractId(), "4GHOME"));
    }
}
