/*
 * Handles a click on one recent search by logging an analytics event with a fixed action and the
 * item's text as value, then asking the adapter to remove that text.
 */
package app.search2;

import analytics4.AnalyticsTracker;
import android.view.View;

public final class SuppressRecentSearchListener implements View.OnClickListener {

    public final SearchItem item;
    public final SearchAdapter adapter;

    public SuppressRecentSearchListener(SearchItem item, SearchAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.track(496, item.getItemType().getTrackingCategory(), "suppression_recherche_recente", item.getItemType().getTrackingLabel(), item.getText(), null, null, null);
        adapter.removeRecentSearch(item.getText(), false);
    }
}
