/*
 * Holds roaming settings: two flags, a timeout in milliseconds, a RoamingMode and a maximum count.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

public final class RoamingConfig {

    public final boolean enabled;
    public final long timeoutMs;
    public final boolean allowRoaming;
    public final RoamingMode mode;
    public final int maxCount;

    /**
     * Defaults are a zero count and timeout, mode OFF and both flags false.
     */
    public RoamingConfig() {
        this(0, 0, RoamingMode.OFF, false, false);
    }

    /**
     * The parameter order is maxCount, timeoutMs, mode, enabled, allowRoaming, which differs from
     * the field order.
     */
    public RoamingConfig(int maxCount, long timeoutMs, RoamingMode mode, boolean enabled, boolean allowRoaming) {
        this.enabled = enabled;
        this.timeoutMs = timeoutMs;
        this.allowRoaming = allowRoaming;
        this.mode = mode;
        this.maxCount = maxCount;
    }
}
