/*
 * A Conflictable that always reports itself enabled and never reports itself the same as any
 * other.
 */
package app.kpi2;

public final class AlwaysTrueCheck implements Conflictable {

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        return false;
    }
}
