/*
 * Appends a Kotlin Pair of the given string and the entry's value to the list; the entry's own key
 * is ignored.
 */
package app.events.model;

import java.util.ArrayList;
import java.util.Map;

import kotlin.TuplesKt;

public final class EntryPairs {
    public static void addPairToList(Map.Entry entry, String str, ArrayList arrayList) {
        arrayList.add(TuplesKt.to(str, entry.getValue()));
    }
}
