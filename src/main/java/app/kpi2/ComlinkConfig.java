/*
 * Immutable settings for launching a test: an enabled flag, Wi-Fi-only and cellular-allowed flags,
 * a retry count and a roaming mode. As a Conflictable it reports the enabled flag and compares
 * itself field by field with another configuration.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

/**
 * Holds configuration information to launch a test
 */
public final class ComlinkConfig implements Conflictable {

    public final RoamingMode roamingMode;
    public final boolean cellularAllowed;
    public final int retryCount;
    public final boolean wifiOnly;

    public final boolean enabled;

    public ComlinkConfig(final boolean enabled, final boolean wifiOnly, final int retryCount,
                          final boolean cellularAllowed, final RoamingMode roamingMode) {
        this.enabled = enabled;
        this.wifiOnly = wifiOnly;
        this.retryCount = retryCount;
        this.cellularAllowed = cellularAllowed;
        this.roamingMode = roamingMode;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        boolean isEquals;
        if (other instanceof ComlinkConfig) {
            isEquals = true;
            ComlinkConfig otherTC = (ComlinkConfig) other;
            isEquals = isEquals && (otherTC.enabled == this.enabled);
            isEquals = isEquals && (otherTC.wifiOnly == this.wifiOnly);
            isEquals = isEquals && (otherTC.retryCount == this.retryCount);
            isEquals = isEquals && (otherTC.cellularAllowed == this.cellularAllowed);
            if (this.roamingMode != null) {
                isEquals = isEquals && (otherTC.roamingMode == this.roamingMode);
            } else {
                isEquals = isEquals && (otherTC.roamingMode == null);
            }

        } else {
            isEquals = false;
        }
        return isEquals;
    }

}
