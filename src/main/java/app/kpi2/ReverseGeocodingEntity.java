package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Reverse geocoding schedule config that TaskFactory turns into task id 4
 * (REVERSE_GEOCODING_TASK) when it is enabled with a positive interval.
 */
public final class ReverseGeocodingEntity implements ScheduleGate {

    public final boolean enabled;
    public final int timeout;
    public final int interval;
    public final boolean wifiModeEnabled;
    public final RoamingMode roamingMode;
    public final ScheduleCriteria criteria;

    public ReverseGeocodingEntity(boolean enabled, int timeout, int interval, boolean wifiModeEnabled,
                                  RoamingMode roamingMode, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.interval = interval;
        this.wifiModeEnabled = wifiModeEnabled;
        this.roamingMode = roamingMode;
        this.criteria = criteria;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    @Override
    public boolean isSatisfied() {
        return false;
    }
}
