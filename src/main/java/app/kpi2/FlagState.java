/*
 * Immutable single-flag Conflictable; two instances are the same exactly when both are FlagState
 * with equal enabled values, so any other type never matches.
 */
package app.kpi2;

public final class FlagState implements Conflictable {
    public final boolean enabled;

    public FlagState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        return (other instanceof FlagState) && ((FlagState) other).enabled == this.enabled;
    }
}
