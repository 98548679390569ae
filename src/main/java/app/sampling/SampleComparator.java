/*
 * Orders long[] samples by index 3, highest first; equal values fall back to index 2, also highest
 * first.
 */
package app.sampling;

import java.util.Comparator;

public final class SampleComparator implements Comparator<long[]> {
    @Override
    public int compare(long[] s1, long[] s2) {
        float speed1 = s1[3];
        float speed2 = s2[3];
        return (int) ((speed1 == speed2) ? Math.signum((float) s2[2] - s1[2]) : Math.signum(speed2 - speed1));
    }
}
