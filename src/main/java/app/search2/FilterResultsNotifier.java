package app.search2;

import android.widget.BaseAdapter;

public final class FilterResultsNotifier implements Runnable {

    /** The count of the filter results (Filter.FilterResults is visible to Filter subclasses only). */
    public final int count;
    public final SearchAdapter adapter;

    public FilterResultsNotifier(int count, SearchAdapter adapter) {
        this.count = count;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Null or empty results invalidate the adapter; only a count above zero is reported as a
        // data change.
        if (count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
