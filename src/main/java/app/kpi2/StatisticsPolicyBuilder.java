/*
 * Builds the application-statistics settings list from the server configuration, the user
 * preferences and the SDK config. The result always holds two items: a ServiceSettings followed by
 * a new SettingsSnapshot.
 */
package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;

import java.util.ArrayList;

public final class StatisticsPolicyBuilder extends PolicyBuilderBase
{

    public StatisticsPolicyBuilder(SdkConfig sdkconfig, ServerConfiguration serverconfiguration, UserPreferences userpreferences)
    {
        super(serverconfiguration, userpreferences);
        stats = sdkconfig;
    }

    public final ArrayList buildStatsPolicies(boolean flag)
    {
        ArrayList arraylist = new ArrayList();
        ServiceSettings servicesettings;
        // Default ServiceSettings are used when there is no server configuration, data collection
        // is off, or the statistics, SLM or parameters section is missing.
        if(serverConfiguration == null || !userPreferences.prefs.isDataCollectEnabled() || serverConfiguration.getConfiguration().getApplicationStatistics() == null || serverConfiguration.getConfiguration().getApplicationStatistics().getSlm() == null || serverConfiguration.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters() == null)
        {
            servicesettings = new ServiceSettings();
        } else
        {
            boolean flag1 = stats.userInterfaceCube;
            boolean flag2;
            int i;
            // flag2 is true only when the caller's flag is set and the technology detail level is
            // 0.
            if(flag && serverConfiguration.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters().getTechnologyDetail() == 0)
                flag2 = true;
            else
                flag2 = false;
            SlmApplicationStatistics slmapplicationstatistics = serverConfiguration.getConfiguration().getApplicationStatistics().getSlm();
            // A throughput screen value of 1 gives 2 and any other value gives 1. A missing
            // services or throughput section gives -1.
            if(slmapplicationstatistics.getApplicationStatisticsServices() != null && slmapplicationstatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null)
            {
                if(slmapplicationstatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput().getScreen() == 1)
                    i = 2;
                else
                    i = 1;
            } else
            {
                i = -1;
            }
            // The second argument is always false here.
            servicesettings = new ServiceSettings(i, false, flag1, flag2);
        }
        arraylist.add(servicesettings);
        arraylist.add(new SettingsSnapshot());
        return arraylist;
    }

    public final SdkConfig stats;
}
