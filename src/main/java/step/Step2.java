package step;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.io.Serializable;
import java.util.List;

import dorberen.GpsConfiguration;
import spec.ScenarioSpec;

/**
 * One step of a configured scenario: whether it waits for user activity and for Wi-Fi, the events
 * that trigger it, the network generations it may run on, its location settings and its roaming
 * mode. Each kind of step says what it runs (ScenarioSpec).
 */
public abstract class Step2 implements ScenarioSpec, Serializable {
    public final boolean userActivity;
    public final boolean wifiMode;
    public final List<StepTrigger> stepTriggers;
    public final List<StepFilter> stepFilters;
    public final GpsConfiguration gpsConfiguration;
    public final RoamingMode roamingMode;

    protected Step2(boolean userActivity, boolean wifiMode, List<StepTrigger> stepTriggers, List<StepFilter> stepFilters,
                    GpsConfiguration gpsConfiguration, RoamingMode roamingMode) {
        this.userActivity = userActivity;
        this.wifiMode = wifiMode;
        this.stepTriggers = stepTriggers;
        this.stepFilters = stepFilters;
        this.gpsConfiguration = gpsConfiguration;
        this.roamingMode = roamingMode;
    }

    /** A step that runs a test needs the network; one with no test type does not. */
    public boolean requiresNetwork() {
        return getService() != null;
    }
}
