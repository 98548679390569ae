/*
 * Holds the settings of a time-based battery monitoring job that TaskFactory turns into a
 * monitoring task: enabled flag, alarm type, interval in seconds, GPS settings, an event map and
 * scheduling criteria.
 */
package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import dorberen.GpsConfiguration;

import java.util.HashMap;

public final class TimeBasedBatteryMonitoringEntity implements ScheduleGate {

    public final int alarmType;

    public final HashMap events;

    public final GpsConfiguration dorbeRen;

    public final ScheduleCriteria criteria;

    public final boolean enabled;

    public final int interval;

    public TimeBasedBatteryMonitoringEntity(
            final boolean enabled,
            final int alarmType,
            final HashMap events,
            final int interval,
            final GpsConfiguration config,
            final ScheduleCriteria scheduleCriteria) {

        this.events = events;
        this.interval = interval;

        this.enabled = enabled;
        this.dorbeRen = config;
        this.criteria = scheduleCriteria;
        this.alarmType = alarmType;
    }

    /**
     * The defaults are disabled with an interval of -1, so TaskFactory returns null for an entity
     * built this way.
     */
    public TimeBasedBatteryMonitoringEntity() {
        this(false, 1, new HashMap(), -1, new GpsConfiguration(), new ScheduleCriteria());
    }
    @Override // app.kpi2.ScheduleGate
    public final ScheduleCriteria getCriteria() {
        return this.criteria;
    }
    @Override // app.kpi2.ScheduleGate
    public final boolean isSatisfied() {
        // Returns false for every field combination.
        return false;
    }
}
