/*
 * Holds a session setting made of a retry count, a GPS configuration, and enabled and
 * roaming-collection flags.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class SessionConfig3 {
    public final boolean enabled;
    public final int retryCount;
    public final GpsConfiguration networkPolicy;
    public final boolean collectOnRoaming;

    /**
     * The default has retry count -1, both flags false and a GPS configuration built from fixed
     * values.
     */
    public SessionConfig3() {
        this(-1, new GpsConfiguration(2, -1L, -1, 0, 4, false), false, false);
    }

    public SessionConfig3(int retryCount, GpsConfiguration networkPolicy, boolean enabled, boolean collectOnRoaming) {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.networkPolicy = networkPolicy;
        this.collectOnRoaming = collectOnRoaming;
    }
}
