/*
 * Reducer that ignores its state and treats its argument as a frequency. It pairs each
 * AuthorizedBand with its Band in an insertion-ordered map and keeps the pairs whose Band reports
 * the frequency as in band. It then collects those Bands into a list and returns the list's first
 * element.
 */
package velvedex;

import com.v3d.android.library.radio.radio.model.Band;

import app.functional.Reducer;

import radio.state.AuthorizedBand;
import radio.state.BandType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * Returns the first band, in BandType.bands order, whose isInBand(frequency) is true, or null when none is.
 */
public final class BandSelector<S> implements Reducer {
    @Override // app.functional.Reducer
    public final Object reduce(Object args, Object state) {
        // A non-Number argument throws ClassCastException here.
        int frequency = ((Number) args).intValue();
        Iterable entries = BandType.bands;
        // The map is sized for the entry count, using 10 when bands isn't a Collection and never
        // less than 16. LinkedHashMap keeps BandType.bands order, which is what makes the first
        // match the first listed band; a repeated key keeps the position where it was first
        // inserted.
        LinkedHashMap destination = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16));
        for (Object element : entries) {
            AuthorizedBand key = (AuthorizedBand) element;
            destination.put(key, key.getBand());
        }
        LinkedHashMap destination2 = new LinkedHashMap();
        for (Map.Entry element2 : (Set<Map.Entry>) destination.entrySet()) {
            if (((Band) element2.getValue()).isInBand(frequency)) {
                destination2.put(element2.getKey(), element2.getValue());
            }
        }
        ArrayList destination3 = new ArrayList(destination2.size());
        for (Map.Entry element3 : (Set<Map.Entry>) destination2.entrySet()) {
            destination3.add(((AuthorizedBand) element3.getKey()).getBand());
        }
        // firstOrNull gives null when no band contains the frequency, including when bands is
        // empty.
        return (Band) CollectionsKt.firstOrNull(destination3);
    }
}
