/*
 * Abstract list adapter base that joins BaseAdapter with Filterable; subclasses implement both.
 */
package ui.adapter2;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class FilterableAdapter extends BaseAdapter implements Filterable {
}
