package app.geometry;

import java.util.List;

public final class ListUtils {
    // Returns an element at the given [index] from the end of this list.
    public static Object getFromEnd(int index, List list) {
        // Index 1 returns the last element; 0 or a value above size throws.
        return list.get(list.size() - index);
    }
}
