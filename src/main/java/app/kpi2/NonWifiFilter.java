/*
 * Copies the given buckets into a new list, dropping those whose generation is WIFI; the input
 * list is not modified.
 */
package app.kpi2;

import java.util.ArrayList;

import network.Generation;

public final class NonWifiFilter implements ListTransformer {
    @Override
    public final ArrayList transform(ArrayList buckets) {
        ArrayList filtered = new ArrayList();
        for (Object item : buckets) {
            // Every element must be a VolumeBucket.
            VolumeBucket bucket = (VolumeBucket) item;
            if (bucket.generation == Generation.WIFI) {
                continue;
            }
            filtered.add(bucket);
        }
        return filtered;
    }
}
