/*
 * Holds a source config together with a copy of the given list, so later changes to the caller's
 * list don't show in items.
 */
package app.kpi2;

import java.util.ArrayList;

public final class PendingBatch {

    public final BestScoreConfig source;
    public final ArrayList items;

    public PendingBatch(BestScoreConfig source, ArrayList items) {
        this.source = source;
        this.items = new ArrayList<>(items);
    }
}
