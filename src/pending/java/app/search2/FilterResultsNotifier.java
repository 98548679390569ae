package app.search2;

import android.widget.BaseAdapter;
import android.widget.Filter;

public final class FilterResultsNotifier implements Runnable {

    public final Filter.FilterResults results;
    public final SearchAdapter adapter;

    public FilterResultsNotifier(Filter.FilterResults results, SearchAdapter adapter) {
        this.results = results;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Null or empty results invalidate the adapter; only a count above zero is reported as a
        // data change.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
