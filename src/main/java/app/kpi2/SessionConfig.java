/*
 * Holds an immutable set of session settings that serves as a StepCondition. isEnabled reports
 * only mobileEnabled, and isSameAs compares through equals, which checks all seven fields;
 * hashCode combines the same fields, so equal configs hash alike.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import dorberen.GpsConfiguration;

import java.util.List;

public final class SessionConfig implements StepCondition {

    public final boolean mobileEnabled;
    public final boolean wifiEnabled;
    public final boolean roamingEnabled;
    public final RoamingMode roamingMode;
    public final Integer maxRetries;
    public final Integer timeoutSeconds;
    public final List rules;

    public SessionConfig() {
        // The no-argument form gives a config with every flag false, RoamingMode.OFF, and null
        // retries, timeout and rules, so isEnabled returns false.
        this(false, false, false, RoamingMode.OFF, null, null, null);
    }

    @Override
    public final boolean isEnabled() {
        // wifiEnabled and roamingEnabled do not affect this result.
        return this.mobileEnabled;
    }

    @Override
    public final boolean isSameAs(StepCondition other) {
        return equals(other);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SessionConfig that = (SessionConfig) o;
        List thatRules = that.rules;
        Integer thatTimeoutSeconds = that.timeoutSeconds;
        Integer thatMaxRetries = that.maxRetries;
        if (mobileEnabled != that.mobileEnabled) {
            return false;
        }
        if (roamingEnabled != that.roamingEnabled) {
            return false;
        }
        if (wifiEnabled != that.wifiEnabled) {
            return false;
        }
        if (maxRetries != null ? !maxRetries.equals(thatMaxRetries) : thatMaxRetries != null) {
            return false;
        }
        if (timeoutSeconds != null ? !timeoutSeconds.equals(thatTimeoutSeconds) : thatTimeoutSeconds != null) {
            return false;
        }
        // Since the constructor stores null for any rules list whose size is not 12, a config
        // built with an 11-entry list equals one built with null.
        if (rules != null ? !rules.equals(thatRules) : thatRules != null) {
            return false;
        }
        return roamingMode == that.roamingMode;

    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, in the same order as equals; for
        // example, mobile true and the other two flags false give 1, then 31, then 961 before the
        // boxed fields are added.
        int result = mobileEnabled ? 1 : 0;
        result = 31 * result + (roamingEnabled ? 1 : 0);
        result = 31 * result + (wifiEnabled ? 1 : 0);
        result = 31 * result + (maxRetries != null ? maxRetries.hashCode() : 0);
        result = 31 * result + (timeoutSeconds != null ? timeoutSeconds.hashCode() : 0);
        result = 31 * result + (rules != null ? rules.hashCode() : 0);
        result = 31 * result + roamingMode.hashCode();
        return result;
    }

    @Override
    public final GpsConfiguration getLocation() {
        // A new GpsConfiguration is created on every call, so no two callers receive the same
        // instance.
        return new GpsConfiguration();
    }

    public SessionConfig(boolean mobileEnabled, boolean wifiEnabled, boolean roamingEnabled, RoamingMode roamingMode, Integer maxRetries, Integer timeoutSeconds, List rules) {
        this.mobileEnabled = mobileEnabled;
        this.wifiEnabled = wifiEnabled;
        this.roamingEnabled = roamingEnabled;
        this.roamingMode = roamingMode;
        this.maxRetries = maxRetries;
        this.timeoutSeconds = timeoutSeconds;
        // Only a list of exactly 12 entries is kept
        this.rules = (rules == null || rules.size() != 12) ? null : rules;
    }

}
