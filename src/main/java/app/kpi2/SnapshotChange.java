/*
 * Pairs a Snapshot with an int index, both fixed at construction.
 */
package app.kpi2;

public final class SnapshotChange {
    public final int index;
    public final Snapshot value;

    public SnapshotChange(int i, Snapshot snapshot) {
        this.index = i;
        this.value = snapshot;
    }
}
