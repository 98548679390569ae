/*
 * Holds a sort key and a map of string settings, and offers a helper that merges two lists into
 * one sorted by RecordComparator.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ConfigLookup {
    public final int sortKey;
    public final HashMap values;

    public ConfigLookup(int sortKey, HashMap values, VoiceKpiQualifier qualifier) {
        this.sortKey = sortKey;
        this.values = values;
    }

    /**
     * Either list may be null and is then skipped; the result is always a new list.
     */
    public static ArrayList mergeLists(ArrayList first, ArrayList second) {
        ArrayList combined = new ArrayList();
        if (first != null) {
            combined.addAll(first);
        }
        if (second != null) {
            combined.addAll(second);
        }
        ArrayList sorted = new ArrayList(combined);
        Collections.sort(sorted, new RecordComparator());
        return sorted;
    }

    public final Integer getIntValue(String key) {
        try {
            // A missing key gives a null string, which Integer.valueOf rejects with
            // NumberFormatException, so a missing key also returns null.
            return Integer.valueOf((String) values.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
