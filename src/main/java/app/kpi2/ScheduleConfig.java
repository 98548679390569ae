/*
 * Holds a task's schedule settings and exposes its ScheduleCriteria through ScheduleGate.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * The type Schedule config.
 */
public final class ScheduleConfig implements ScheduleGate {

    public final int maxRetries;
    public final RoamingMode roamingMode;
    public final ScheduleCriteria criteria;
    public final boolean wifiOnly;
    public final boolean chargingOnly;
    public final boolean enabled;

    /**
     * The parameter order differs from the field order: chargingOnly comes second and maxRetries
     * third.
     */
    public ScheduleConfig(boolean enabled, boolean chargingOnly, int maxRetries, boolean wifiOnly, RoamingMode roamingMode, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.wifiOnly = wifiOnly;
        this.roamingMode = roamingMode;
        this.chargingOnly = chargingOnly;
        this.criteria = criteria;
    }

    /**
     * Returns false whatever the stored flags are.
     */
    @Override
    public boolean isSatisfied() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }
}
