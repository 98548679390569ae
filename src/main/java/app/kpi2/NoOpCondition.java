/*
 * A condition that always reports disabled and counts as the same as any other.
 */
package app.kpi2;

public final class NoOpCondition implements Conflictable {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isSameAs(Conflictable conflictable) {
        return true;
    }

}
