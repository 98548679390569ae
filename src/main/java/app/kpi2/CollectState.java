/*
 * Collection setting with final fields for an enabled flag, a retry count and a GPS configuration,
 * compared field by field through the Conflictable interface.
 */
package app.kpi2;

import dorberen.GpsConfiguration;
import java.util.Objects;

public final class CollectState implements Conflictable {
    public final boolean enabled;
    public final int retryCount;
    public final GpsConfiguration networkPolicy;

    public CollectState(boolean enabled, int retryCount, GpsConfiguration networkPolicy) {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.networkPolicy = networkPolicy;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(Conflictable baseConfiguration) {
        if (baseConfiguration instanceof CollectState) {
            CollectState storedCollectOnRoaming = (CollectState) baseConfiguration;
            return storedCollectOnRoaming.enabled == this.enabled && storedCollectOnRoaming.retryCount == this.retryCount && Objects.equals(this.networkPolicy, storedCollectOnRoaming.networkPolicy);
        }
        return false;
    }
}
