/*
 * Immutable holder for one int fixed at construction.
 */
package app.kpi2;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
