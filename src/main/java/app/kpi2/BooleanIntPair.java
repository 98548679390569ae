/*
 * Immutable pairing of an enabled flag with an int count.
 */
package app.kpi2;

public final class BooleanIntPair {
    public final boolean enabled;
    public final int count;

    public BooleanIntPair(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
