/*
 * Reducer that maps a channel number to the first band in BandType.bands that contains it,
 * ignoring the state argument. It maps each AuthorizedBand to its Band, keeps the entries whose
 * Band accepts the channel, and returns the first match, or null when none does.
 */
package app.radio.band;

import app.functional.Reducer;

import com.v3d.android.library.radio.radio.model.Band;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import radio.state.AuthorizedBand;
import radio.state.BandType;

public final class BandLookup<S> implements Reducer {
    @Override
    public final Object reduce(Object channel, Object state) {
        int channelValue = ((Number) channel).intValue();
        Iterable types = BandType.bands;
        // Kotlin associate-style sizing: the list size, or 10 if unknown, scaled by mapCapacity
        // and never below 16.
        LinkedHashMap bandsByType = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(types,
                10)), 16));
        for (Object type : types) {
            bandsByType.put(type, ((AuthorizedBand) type).getBand());
        }
        LinkedHashMap matching = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) bandsByType.entrySet()) {
            if (((Band) entry.getValue()).isInBand(channelValue)) {
                matching.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList bands = new ArrayList<>(matching.size());
        for (Map.Entry entry : (Set<Map.Entry>) matching.entrySet()) {
            bands.add(((AuthorizedBand) entry.getKey()).getBand());
        }
        // LinkedHashMap keeps the order of BandType.bands, so when several bands match, the
        // earliest listed one wins.
        return (Band) CollectionsKt.firstOrNull(bands);
    }
}
