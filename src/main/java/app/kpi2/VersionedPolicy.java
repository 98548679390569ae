package app.kpi2;

import dorberen.GpsConfiguration;

import java.util.HashMap;
import java.util.Objects;

/**
 * Config of the data time-based monitoring (tbm_manager_dat): the level is the interval in
 * seconds, aggregationMode the collect mode and extras the key extractor of each event type.
 */
public final class VersionedPolicy extends BaseLevelFlag {

    public final GpsConfiguration dorbeRen;
    public final int aggregationMode;
    public final HashMap extras;
    public final int campaignId;

    public VersionedPolicy() {
        this(false, new GpsConfiguration(), 0, 1, new HashMap(), -1);
    }

    public VersionedPolicy(boolean enabled, GpsConfiguration dorbeRen, int interval, int aggregationMode,
                           HashMap extras, int campaignId) {
        super(enabled, interval);
        this.dorbeRen = dorbeRen;
        this.aggregationMode = aggregationMode;
        this.extras = extras;
        this.campaignId = campaignId;
    }

    @Override
    public boolean isSameAs(Conflictable other) {
        if (other instanceof VersionedPolicy) {
            VersionedPolicy policy = (VersionedPolicy) other;
            return enabled == policy.enabled
                    && Objects.equals(dorbeRen, policy.dorbeRen)
                    && level == policy.level
                    && aggregationMode == policy.aggregationMode
                    && extras.equals(policy.extras);
        }
        return false;
    }
}
