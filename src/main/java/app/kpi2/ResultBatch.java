/*
 * Immutable holder of a count and a raw ArrayList, which is kept by reference.
 */
package app.kpi2;

import java.util.ArrayList;

public final class ResultBatch {
    public final int count;
    public final ArrayList items;

    public ResultBatch(int i, ArrayList arrayList) {
        this.count = i;
        this.items = arrayList;
    }
}
