package app.kpi2;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Splits a usage pass's rows for StatsActionHandler: first the span rows (TotalUsageRow, which
 * carry no volume and pass through unchanged), second the volume buckets the network-state
 * commands transform. Order within each part is kept.
 */
public final class ListPartitioner {

    public static Pair partition(ArrayList buckets) {
        ArrayList spans = new ArrayList();
        ArrayList volumes = new ArrayList();
        for (Object bucket : buckets) {
            if (bucket instanceof TotalUsageRow) {
                spans.add(bucket);
            } else {
                volumes.add(bucket);
            }
        }
        return new Pair(spans, volumes);
    }
}
