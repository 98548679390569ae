/*
 * Toggles an offer's price detail open or closed in the offers list. On a holder's first click it
 * reports each pricing push to analytics and starts observing the view model's sponsor LiveData.
 * On every click it may launch sponsor loading, stores the expanded row in a static field shared
 * by all holders, tracks the toggle, and redraws the list with a transition. The expanded flag and
 * position are fixed when the listener is built, so a click acts on the state the row had when it
 * was bound.
 */
package app.o2.offers2;

import android.view.View;

import analytics4.AnalyticsTracker;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.transition.TransitionManager;
import com.orange.care.o2.model.o2.Eligibilities;
import com.orange.care.o2.model.o2.InstalledDiscount;
import com.orange.care.o2.model.o2.LanmeZo;
import com.orange.care.o2.model.o2.Zones;
import com.orange.care.o2.model.o2.ZonesPush;
import com.orange.care.o2.model.o2.ZonesPushes;
import com.orange.mysosh.R;
import o2.offer.OfferAdapter;
import app.discount.LoadSponsorCoroutine;
import app.discount.OfferDetailViewModel;
import app.o2.actions.FunctionObserver;

import java.util.ArrayList;

import app.cache.ContractManagerHub;
import app.contract.OfferManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;

public final class ExpandCollapseClickListener
implements View.OnClickListener {
    /**
     * True means the row was bound expanded, so this click collapses it.
     */
    public final boolean expanded;
    public final LanmeZo offer;
    /**
     * Row index that becomes the expanded row when this click expands.
     */
    public final int position;
    public final OfferViewHolder owner;

    public ExpandCollapseClickListener(OfferViewHolder offerViewHolder, LanmeZo lanmeZo, boolean expanded, int position) {
        this.owner = offerViewHolder;
        this.offer = lanmeZo;
        this.expanded = expanded;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        OfferViewHolder owner = this.owner;
        // Read before the flag is set further down, so the observer registration later in the
        // method can still tell that this is the first click.
        boolean hasLoaded = owner.getHasLoaded();
        OfferDetailViewModel viewModel = owner.getMVm();
        OfferAdapter adapter = owner.adapter;
        // Pricing pushes are reported only on the first click.
        if (!hasLoaded) {
            // The flag is set before the loop, so later clicks skip reporting and the observer
            // registration below, while the other steps still run.
            owner.setHasLoaded(true);
            Eligibilities eligibilities = this.offer.getEligibilities();
            if (eligibilities != null) {
                Zones zones = eligibilities.getZones();
                if (zones != null) {
                    ZonesPushes pricing = zones.getPricing();
                    if (pricing != null) {
                        ArrayList<ZonesPush> pushes = pricing.getPushes();
                        if (pushes != null) {
                            int size = pushes.size();
                            for (int i = 0; i < size; i++) {
                                ZonesPush push = pushes.get(i);
                                // The funnel field does not depend on the push, so every iteration
                                // computes the same value.
                                String funnelField = (String) AnalyticsTracker.analyticsGetFunnelField.invoke("princing", null);
                                String screenLabel = push.getGoogleAnalyticsLabel();
                                // A null push label maps as the empty string, both for the screen
                                // here and for the entry below.
                                String screen = (String) AnalyticsTracker.mapToGoogleAnalyticsScreen.invoke(screenLabel != null ? screenLabel : "");
                                String entryLabel = push.getGoogleAnalyticsLabel();
                                String entry = (String) AnalyticsTracker.mapToGoogleAnalyticsEntry.invoke(entryLabel != null ? entryLabel : "");
                                // Sends one view event per push; a null or empty push list sends
                                // none.
                                AnalyticsTracker.trackView(424, screen, "offreoptions_accueil", entry, funnelField, adapter.getContractId(), null, null);
                            }
                        }
                    }
                }
            }
        }
        // Sponsor loading is keyed on the view model's contract id, not the adapter's.
        String contractId = viewModel.getContractId();
        if (contractId != null) {
            OfferManager manager = ContractManagerHub.INSTANCE.getManager(contractId);
            if (manager != null) {
                LanmeZo managedOffer = manager.getOffer();
                if (managedOffer != null) {
                    ArrayList<InstalledDiscount> installedDiscounts = managedOffer.getInstalledDiscounts();
                    if (installedDiscounts != null) {
                        // getOrNull returns null for an empty list, so no sponsor load starts
                        // then.
                        InstalledDiscount firstDiscount = CollectionsKt.getOrNull(installedDiscounts, 0);
                        // Only an FMR first discount triggers the sponsor loading.
                        if (firstDiscount != null && firstDiscount.isFmr()) {
                            // This check runs on every click, so each click with an FMR first
                            // discount launches another load. The coroutine runs in the view model
                            // scope and is cancelled when the view model is cleared.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSponsorCoroutine(viewModel, contractId));
                        }
                    }
                }
            }
        }
        LiveData sponsorData = viewModel.getMutableSponsor();
        LifecycleOwner lifecycleOwner = owner.getLifecycleOwner();
        // The handler is created on every click but used only on the first.
        OfferActionHandler handler = new OfferActionHandler(owner, 0);
        if (!hasLoaded) {
            // Registered once per holder and tied to its lifecycle owner, so repeated clicks add
            // no duplicate observers.
            sponsorData.observe(lifecycleOwner, new FunctionObserver(handler));
        }
        boolean expanded = this.expanded;
        // Only one value is stored. A click on the expanded row sets -1, so no row is expanded. A
        // click on, say, row 3 sets 3, which collapses any other row on redraw.
        OfferViewHolder.expandedPosition = expanded ? -1 : this.position;
        // A collapse is tracked as "rep_detail_prix" and an expand as "dep_detail_prix".
        AnalyticsTracker.track(432, "votre_offre", expanded ? "rep_detail_prix" : "dep_detail_prix", "offreoptions_accueil", null, adapter.getContractId(), null, null);
        TransitionManager.beginDelayedTransition(adapter.getRecyclerView(), null);
        // A full rebind lets every holder re-read expandedPosition. The delayed transition started
        // just before animates the resulting layout change.
        adapter.notifyDataSetChanged();
        // Announces the new state, so a click on an expanded row reports collapsed.
        owner.getBind().discountGroup.announceForAccessibility(adapter.getContext().getString(expanded ? R.string.acc_collapsed : R.string.acc_expanded));
    }
}
