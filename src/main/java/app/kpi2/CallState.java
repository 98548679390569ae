/*
 * A StepCondition snapshot of one call whose enabled state comes from active; isSameAs compares
 * all five fields but only against another CallState, so a different condition type never matches
 * from this side.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class CallState implements StepCondition {
    public final boolean active;
    public final long timestamp;
    public final String label;
    public final int priority;
    public final boolean visible;

    public CallState(boolean active, long timestamp, String label, int priority, boolean visible) {
        this.active = active;
        this.timestamp = timestamp;
        this.label = label;
        this.priority = priority;
        this.visible = visible;
    }

    @Override
    public final boolean isEnabled() {
        return this.active;
    }

    @Override
    public final GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }

    @Override
    public final boolean isSameAs(StepCondition stepCondition) {
        if (!(stepCondition instanceof CallState)) {
            return false;
        }
        CallState that = (CallState) stepCondition;
        // label is compared with equals on this side, so this label must be non-null; a null label
        // on the other object simply yields false.
        return this.active == that.active && this.timestamp == that.timestamp && this.visible == that.visible && this.label.equals(that.label) && (this.priority == that.priority);
    }
}
