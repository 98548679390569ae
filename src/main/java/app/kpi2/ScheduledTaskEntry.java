/*
 * Immutable schedule entry holding criteria, timing, priority and repeat and enabled flags, for a
 * schedule gate whose condition always passes.
 */
package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import dorberen.GpsConfiguration;

public final class ScheduledTaskEntry implements ScheduleGate {

    public final boolean enabled;

    public final boolean repeating;

    public final ScheduleCriteria criteria;

    public final int priority;

    public final GpsConfiguration timing;

    /**
     * Default entry: disabled, not repeating, priority -1, with new default criteria and timing.
     */
    public ScheduledTaskEntry() {
        this.enabled = false;
        this.repeating = false;
        this.criteria = new ScheduleCriteria();
        this.priority = -1;
        this.timing = new GpsConfiguration();
    }

    /**
     * The expiration argument is stored as the timing field.
     */
    public ScheduledTaskEntry(ScheduleCriteria criteria, boolean repeating, int priority, GpsConfiguration expiration, boolean enabled) {
        this.enabled = enabled;
        this.repeating = repeating;
        this.criteria = criteria;
        this.priority = priority;
        this.timing = expiration;
    }

    /**
     * Does not consult enabled, criteria or timing; the gate reports satisfied for every entry.
     */
    @Override
    public final boolean isSatisfied() {
        return true;
    }


    @Override
    public final ScheduleCriteria getCriteria() {
        return criteria;
    }
}
