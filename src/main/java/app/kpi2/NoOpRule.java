/*
 * A Conflictable that is never enabled and matches every other rule.
 */
package app.kpi2;

public class NoOpRule implements Conflictable {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        return true;
    }
}
