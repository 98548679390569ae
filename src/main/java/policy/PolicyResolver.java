package policy;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.BatteryProtection;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import java.text.ParseException;

import alerting.log.LogUtils;
import app.kpi2.GuardConfig;
import app.kpi2.ListResult;
import app.kpi2.ReportOptions;
import app.kpi2.RoamingConfigs;
import app.kpi2.RoamingModeHolder;
import app.kpi2.ScenarioParser;
import app.kpi2.UserPreferences;

/**
 * Builds the guard rules' settings from the server configuration and the user's preferences.
 * Without a server configuration every rule gets its defaults.
 */
public final class PolicyResolver {

    public static GuardConfig resolve(ServerConfiguration serverConfiguration, UserPreferences preferences) {
        // Collection in roaming follows the server's mode only when the user allows it.
        RoamingMode roamingMode = serverConfiguration != null && preferences.isRoamingCollectionEnabled()
                ? RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF;
        ListResult scheduling = new ListResult();
        ReportOptions batteryProtection = new ReportOptions();
        if (serverConfiguration != null) {
            Configuration configuration = serverConfiguration.getConfiguration();
            Scheduling periods = configuration.getScheduling();
            if (periods != null && periods.isEnabled()) {
                try {
                    scheduling = new ListResult(ScenarioParser.parsePeriods(periods), true);
                } catch (ParseException e) {
                    LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", "Invalid scheduling period: " + e.getMessage());
                }
            }
            BatteryProtection battery = configuration.getBatteryProtection();
            if (battery != null) {
                batteryProtection = new ReportOptions(battery.getThreshold(), battery.isEnable(), false);
            }
        }
        return new GuardConfig(new RoamingModeHolder(roamingMode), scheduling, batteryProtection);
    }
}
