package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.DataCollect;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * The roaming mode a server configuration sets in its data collection section; OFF when it has
 * no such section.
 */
public final class RoamingConfigs {
    private RoamingConfigs() {
    }

    public static RoamingMode getRoamingMode2(ServerConfiguration configuration) {
        DataCollect dataCollect = configuration.getConfiguration().getDataCollect();
        if (dataCollect == null || dataCollect.getRoamingMode() == null) {
            return RoamingMode.OFF;
        }
        return dataCollect.getRoamingMode();
    }
}
