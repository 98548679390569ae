/*
 * Holds a roaming step condition made of an enabled flag, data, voice and SMS roaming flags and a
 * RoamingMode, compared field by field.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import dorberen.GpsConfiguration;

public final class RoamingSettings implements StepCondition {
    public final RoamingMode mode;
    public final boolean roamingData;
    public final boolean enabled;
    public final boolean roamingVoice;
    public final boolean roamingSms;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(StepCondition stepCondition) {
        // Only another RoamingSettings can match; all four flags must be equal and the mode must
        // be the same enum constant.
        if (stepCondition instanceof RoamingSettings) {
            RoamingSettings roamingSettings = (RoamingSettings) stepCondition;
            if (this.enabled == roamingSettings.enabled && this.roamingData == roamingSettings.roamingData && this.roamingVoice == roamingSettings.roamingVoice && this.roamingSms == roamingSettings.roamingSms && this.mode == roamingSettings.mode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final GpsConfiguration getLocation() {
        // Returns a new default GpsConfiguration on each call and takes nothing from these
        // settings.
        return new GpsConfiguration();
    }

    public RoamingSettings() {
        // Defaults to everything off: all flags false and RoamingMode.OFF.
        this(false, false, false, false, RoamingMode.OFF);
    }

    /**
     * Argument order is enabled, data, voice, SMS, then mode.
     */
    public RoamingSettings(boolean z, boolean z2, boolean z3, boolean z4, RoamingMode roamingMode) {
        this.enabled = z;
        this.roamingData = z2;
        this.roamingVoice = z3;
        this.roamingSms = z4;
        this.mode = roamingMode;
    }
}
