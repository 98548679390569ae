/*
 * Handles a click by logging an analytics event built from the bound item's type and a fixed
 * label, then asking the adapter to remove recent searches.
 */
package app.search2;

import analytics4.AnalyticsTracker;
import android.view.View;

public final class ClearRecentSearchListener implements View.OnClickListener {
    public final SearchItem item;
    public final SearchAdapter adapter;

    public ClearRecentSearchListener(SearchItem item, SearchAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.track(496, item.getItemType().getTrackingCategory(), item.getItemType().getTrackingAction(), item.getItemType().getTrackingLabel(), "tout_effacer_recherche_recente", null, null, null);
        // A null text with the flag set to true differs from the single-entry listener, which
        // passes the item's text and false.
        adapter.removeRecentSearch(null, true);
    }
}
