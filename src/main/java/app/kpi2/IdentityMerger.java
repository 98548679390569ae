package app.kpi2;

public final class IdentityMerger implements Combiner {

    @Override
    public final Object combine(Object o1, Object o2) {
        // Always keeps the first value and ignores the second, even when the first is null.
        return o1;
    }
}
