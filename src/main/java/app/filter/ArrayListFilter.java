package app.filter;

import java.util.ArrayList;

// Filters a list of samples
public abstract class ArrayListFilter {
    /**
     * Implementations may return null; PercentileRangeFilter does so for null or empty input.
     */
    public abstract ArrayList<long[]> filter(ArrayList<long[]> arrayList);
}
