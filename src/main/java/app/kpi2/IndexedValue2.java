package app.kpi2;

/**
 * Pairs a Snapshot with an int index. Both are fixed at construction.
 */
public final class IndexedValue2 {
    public final int index;
    public final Snapshot value;

    public IndexedValue2(int i, Snapshot snapshot) {
        this.index = i;
        this.value = snapshot;
    }
}
