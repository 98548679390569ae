/*
 * Trims outliers from a list of long arrays, reading each sample's value from index 3. A first
 * pass feeds two sets ordered by SampleComparator and capped at sizes derived from minPercent and
 * maxPercent; the last element of one and the first of the other then serve as exclusive bounds
 * for a second pass.
 */
package app.filter;

import app.sampling.SampleComparator;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListSet;

// Keeps the samples whose value (index 3) lies strictly between the upper and lower outlier thresholds
public final class PercentileRangeFilter extends ArrayListFilter {
    public final int minPercent;
    public final int maxPercent;

    public PercentileRangeFilter(int minPercent, int maxPercent) {
        this.minPercent = minPercent;
        this.maxPercent = maxPercent;
    }

    @Override // app.filter.ArrayListFilter
    public final ArrayList<long[]> filter(ArrayList<long[]> arrayList) {
        ConcurrentSkipListSet upperSet = new ConcurrentSkipListSet(new SampleComparator());
        ConcurrentSkipListSet lowerSet = new ConcurrentSkipListSet(new SampleComparator());
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        int size = arrayList.size();
        int i = this.minPercent;
        // Counts are truncated percentages of the list size: size 10 with minPercent 15 gives 1,
        // and any percent of 100 or more gives the whole size.
        int upperCount = i < 100 ? (i * size) / 100 : size;
        int i2 = this.maxPercent;
        int lowerCount = i2 < 100 ? (size * i2) / 100 : size;
        float upperBound = Float.MIN_VALUE;
        float lowerBound = Float.MAX_VALUE;
        for (int index = 0; index < arrayList.size(); index++) {
            float value = arrayList.get(index)[3];
            // Samples are ignored until the first positive value arrives; after that, zero and
            // negative values are processed too.
            if (value > 0.0f || upperSet.size() != 0 || lowerSet.size() != 0) {
                if (value >= upperBound) {
                    if (upperSet.size() >= upperCount) {
                        upperSet.pollLast();
                    }
                    upperSet.add(arrayList.get(index));
                }
                upperBound = ((long[]) upperSet.last())[3];
                // Float.MIN_VALUE is the smallest positive float, not the most negative, so a
                // non-positive bound is reset to just above zero.
                if (!(upperBound > 0.0f)) {
                    upperBound = Float.MIN_VALUE;
                }
                if (value <= lowerBound || lowerSet.size() < lowerCount) {
                    if (lowerSet.size() >= lowerCount) {
                        lowerSet.pollFirst();
                    }
                    lowerSet.add(arrayList.get(index));
                }
                lowerBound = ((long[]) lowerSet.first())[3];
                if (!(lowerBound > 0.0f)) {
                    lowerBound = Float.MAX_VALUE;
                }
            }
        }
        if (upperSet.size() > 0) {
            upperBound = ((long[]) upperSet.last())[3];
        }
        if (lowerSet.size() > 0) {
            lowerBound = ((long[]) lowerSet.first())[3];
        }
        ArrayList result = new ArrayList();
        for (int index = 0; index < arrayList.size(); index++) {
            float value = arrayList.get(index)[3];
            // Both comparisons are strict, so samples equal to either bound are dropped; if no
            // value was ever positive, the bounds stay at MIN_VALUE and MAX_VALUE and the result
            // is empty.
            if (value < upperBound && value > lowerBound) {
                result.add(arrayList.get(index));
            }
        }
        return result;
    }
}
