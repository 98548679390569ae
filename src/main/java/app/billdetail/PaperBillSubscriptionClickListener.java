/*
 * Runs when the paper-bill subscription dialog is confirmed. It records an analytics event with
 * the fragment's billId, switches content off through setContentShown(false, true), and launches a
 * coroutine in the view model's scope to subscribe the selected id. It then rebinds the evvaLor
 * LiveData to an OfferActionHandler for the fragment.
 */
package app.billdetail;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import analytics4.AnalyticsTracker;
import app.o2.offers2.OfferActionHandler;
import com.orange.care.core.ui.FunctionObserver;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PaperBillSubscriptionClickListener implements DialogInterface.OnClickListener {
    public final UnsubscribeHomeFragment fragment;

    public PaperBillSubscriptionClickListener(UnsubscribeHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        AnalyticsTracker.track(
                432,
                "validation",
                "valider",
                "souscription_facture_papier",
                "factures", fragment.billId, null, null);

        fragment.setContentShown(false, true);

        EvvaLorViewModel billServData = fragment.getViewModel();
        String userId = billServData.selectedId;
        // With no selected id the subscription coroutine is not started, but the observer below is
        // still rebound.
        if (userId != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(billServData), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaperBillSubscriptionBlock(billServData, userId, null));
        }

        MutableLiveData myLiveData = fragment.getViewModel().evvaLor;
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        OfferActionHandler handler = new OfferActionHandler(this.fragment, 2);
        // Earlier observers for this owner are removed first, so repeated confirmations do not
        // stack several handlers on the same LiveData.
        myLiveData.removeObservers(owner);
        myLiveData.observe(owner, new FunctionObserver(handler));
    }
}
