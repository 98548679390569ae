package app.kpi2;

import java.util.ArrayList;

public final class SyncSettings implements Conflictable {
    public final boolean enabled;
    public final int intervalSeconds;
    public final int retryCount;
    public final int timeoutSeconds;
    public final int maxBatchSize;
    public final int priority;
    public final boolean wifiOnly;
    public final boolean chargingOnly;
    public final boolean roamingAllowed;
    public final ArrayList excludedEntries;
    public final int version;

    public SyncSettings(final boolean enabled, final int intervalSeconds, final int retryCount, final int timeoutSeconds, final int maxBatchSize, final int priority, final boolean wifiOnly, final boolean chargingOnly, final boolean roamingAllowed, final ArrayList excludedEntries, final int version) {
        super();
        this.enabled = enabled;
        this.intervalSeconds = intervalSeconds;
        this.retryCount = retryCount;
        this.timeoutSeconds = timeoutSeconds;
        this.maxBatchSize = maxBatchSize;
        this.priority = priority;
        this.wifiOnly = wifiOnly;
        this.chargingOnly = chargingOnly;
        this.roamingAllowed = roamingAllowed;
        this.excludedEntries = excludedEntries;
        this.version = version;
    }

    public SyncSettings() {
        this(false, 3600, 0, 0, 0, 0, false, false, false, new ArrayList(0), -1);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(final Conflictable conflictable) {
        if (conflictable.isEnabled() == this.enabled && (conflictable instanceof SyncSettings)) {
            final SyncSettings syncSettings = (SyncSettings)conflictable;
            if (syncSettings.excludedEntries.equals(this.excludedEntries) && syncSettings.retryCount == this.retryCount && syncSettings.intervalSeconds == this.intervalSeconds && syncSettings.timeoutSeconds == this.timeoutSeconds && syncSettings.maxBatchSize == this.maxBatchSize && syncSettings.wifiOnly == this.wifiOnly && syncSettings.chargingOnly == this.chargingOnly && syncSettings.roamingAllowed == this.roamingAllowed && syncSettings.priority == this.priority && syncSettings.version == this.version) {
                return true;
            }
        }
        return false;
    }
}
