/*
 * Pairs a list of items with a completion flag; the default is an empty list marked incomplete.
 */
package app.kpi2;

import java.util.ArrayList;

public final class ListResult implements Marker2 {
    public final ArrayList items;
    public final boolean complete;

    public ListResult() {
        this(new ArrayList(), false);
    }

    public ListResult(ArrayList arrayList, boolean z) {
        this.complete = z;
        this.items = arrayList;
    }
}
