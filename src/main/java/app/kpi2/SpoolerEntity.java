package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Spooler schedule config that TaskFactory turns into task id 1 (SPOOLER_TASK).
 */
public final class SpoolerEntity implements ScheduleGate {

    public final boolean enabled;
    public final int interval;
    public final int expiration;
    public final int absoluteMaxSize;
    public final int relativeMaxSize;
    public final boolean wifiModeEnabled;
    public final int wifiModeSizeLimit;
    public final int wifiModeTimeLimit;
    public final RoamingMode roamingMode;
    public final Integer groupId;
    public final ScheduleCriteria criteria;

    public SpoolerEntity(boolean enabled, int interval, int expiration, int absoluteMaxSize, int relativeMaxSize,
                         boolean wifiModeEnabled, int wifiModeSizeLimit, int wifiModeTimeLimit, RoamingMode roamingMode,
                         Integer groupId, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.interval = interval;
        this.expiration = expiration;
        this.absoluteMaxSize = absoluteMaxSize;
        this.relativeMaxSize = relativeMaxSize;
        this.wifiModeEnabled = wifiModeEnabled;
        this.wifiModeSizeLimit = wifiModeSizeLimit;
        this.wifiModeTimeLimit = wifiModeTimeLimit;
        this.roamingMode = roamingMode;
        this.groupId = groupId;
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
