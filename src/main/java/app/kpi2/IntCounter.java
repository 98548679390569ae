/*
 * Holds a single int and provides element-wise addition of two int arrays.
 */
package app.kpi2;

public final class IntCounter {

    public final int value;

    public IntCounter(int counter) {
        this.value = counter;
    }

    /**
     * The result has the longer length and missing positions count as 0; for example, [1,2] plus
     * [5] gives [6,2].
     */
    public static int[] addArrays(int[] a, int[] b) {
        int[] result = new int[Math.max(a.length, b.length)];
        for (int i = 0; i < result.length; i++) {
            result[i] = (i < a.length ? a[i] : 0) + (i < b.length ? b[i] : 0);
        }
        return result;
    }
}
