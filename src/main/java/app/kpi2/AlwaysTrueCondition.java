package app.kpi2;

/**
 * Implementation of a Conflictable that is always true.
 */
public final class AlwaysTrueCondition implements Conflictable {

    @Override
    public boolean isSameAs(Conflictable conflictable) {
        // Reports no conflict with any other Conflictable, null included.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
