package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

/**
 * Config of the KPI spooler (spooler_manager): send interval, file expiration, absolute and
 * relative size limits, the Wi-Fi mode (inclusive = enabled, start = size limit, end = time limit),
 * the geocoding config, the roaming mode and the group id.
 */
public final class SpoolerManager implements Conflictable {

    public final boolean enabled;
    public final int interval;
    public final int expirationDays;
    public final int maxSizeAbsolute;
    public final int maxSizeRelative;
    public final KpiNotificationSettings wifiMode;
    public final RoamingConfig roamingConfig;
    public final RoamingMode roamingMode;
    public final int groupId;

    public SpoolerManager(boolean enabled, int interval, int expirationDays, int maxSizeAbsolute, int maxSizeRelative,
                          KpiNotificationSettings wifiMode, RoamingConfig roamingConfig, RoamingMode roamingMode, int groupId) {
        this.enabled = enabled;
        this.interval = interval;
        this.expirationDays = expirationDays;
        this.maxSizeAbsolute = maxSizeAbsolute;
        this.maxSizeRelative = maxSizeRelative;
        this.wifiMode = wifiMode;
        this.roamingConfig = roamingConfig;
        this.roamingMode = roamingMode;
        this.groupId = groupId;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSameAs(Conflictable other) {
        if (other instanceof SpoolerManager) {
            SpoolerManager config = (SpoolerManager) other;
            return enabled == config.enabled
                    && interval == config.interval
                    && expirationDays == config.expirationDays
                    && maxSizeAbsolute == config.maxSizeAbsolute
                    && maxSizeRelative == config.maxSizeRelative
                    // KpiNotificationSettings and RoamingConfig have no equals, so their fields are compared.
                    && wifiMode.start == config.wifiMode.start
                    && wifiMode.end == config.wifiMode.end
                    && wifiMode.inclusive == config.wifiMode.inclusive
                    && roamingConfig.enabled == config.roamingConfig.enabled
                    && roamingConfig.timeoutMs == config.roamingConfig.timeoutMs
                    && roamingConfig.allowRoaming == config.roamingConfig.allowRoaming
                    && roamingConfig.mode == config.roamingConfig.mode
                    && roamingConfig.maxCount == config.roamingConfig.maxCount
                    && roamingMode == config.roamingMode
                    && groupId == config.groupId;
        }
        return false;
    }
}
