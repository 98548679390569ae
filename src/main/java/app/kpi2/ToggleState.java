/*
 * Immutable Conflictable holding a priority, a GPS configuration type and two booleans; two states
 * are the same only when both are ToggleState and all four values match, with the type compared by
 * reference.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class ToggleState implements Conflictable {
    public final boolean enabled;
    public final boolean flag;
    public final int priority;
    public final GpsConfiguration type;

    public ToggleState(int priority, GpsConfiguration type, boolean enabled, boolean flag) {
        this.enabled = enabled;
        this.priority = priority;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        if (other instanceof ToggleState) {
            ToggleState state = (ToggleState) other;
            return state.enabled == this.enabled && state.priority == this.priority && this.type == state.type && state.flag == this.flag;
        } else {
            return false;
        }
    }
}
