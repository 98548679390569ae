/*
 * Runs on the background thread that CollectConfigurationDataTask starts. It writes the current
 * boolean, integer and dimension flag values into one log line. It then logs the time elapsed
 * since that task stamped AmsTimings.configurationDataStartTime. Finally it stores the current
 * time as the last publish date, which the task's 30-day check reads on its next run, and calls
 * the task's listener.
 */
package app.agent;

import java.util.HashMap;

import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsTimings;
import configkeys.BooleanConfiguration;
import configkeys.DimensionConfiguration;
import configkeys.IntegerConfiguration;
import configkeys.StringConfiguration;
import configuration.ConfigurationValueType;
import config.FeatureFlags;
import metrics.MetricsFormatter;
import storage.PreferenceStore;

public final class ConfigurationDumpRunnable implements Runnable {
    public final CollectConfigurationDataTask task;

    public ConfigurationDumpRunnable(CollectConfigurationDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Each map goes from a configuration resource id to its name; appendConfigurations reads
        // the live value for each id.
        HashMap<Integer, String> ids = FeatureFlags.getFlags(BooleanConfiguration.class);
        FeatureFlags.getFlags(StringConfiguration.class);
        HashMap<Integer, String> integerIds = FeatureFlags.getFlags(IntegerConfiguration.class);
        HashMap<Integer, String> dimensionIds = FeatureFlags.getFlags(DimensionConfiguration.class);

        //append boolean configurations
        StringBuilder configurationsBuilder = new StringBuilder("SDKConfiguration: ");
        // Sections are appended in a fixed order (boolean, integer, dimension), each entry on its
        // own line after the SDKConfiguration: prefix.
        configurationsBuilder.append(CollectConfigurationDataTask.appendConfigurations(ids, ConfigurationValueType.Boolean));

        //append integer configurations
        configurationsBuilder.append(CollectConfigurationDataTask.appendConfigurations(integerIds, ConfigurationValueType.Integer));

        //append dimension configurations
        configurationsBuilder.append(CollectConfigurationDataTask.appendConfigurations(dimensionIds, ConfigurationValueType.Dimension));

        Log2.debug("CollectConfigurationDataTask", "Android configuration is: " + configurationsBuilder.toString());
        AmsTimings.configurationDataEndTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder("CollectSDKConfigurationDataTask: task time = ");
        String taskTime = MetricsFormatter.formatDuration(AmsTimings.configurationDataEndTime - AmsTimings.configurationDataStartTime, " millis", builder);
        Log2.flow("AmsConnectionAnalytics", FlowType.LOGIN, taskTime);
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Written only after the dump has been logged, so a run that throws earlier keeps the old
        // date and the next execute tries again.
        preferenceStore.setLongValue(System.currentTimeMillis(), "configuration_data_publish_date_preference_key", "appLevelPreferences");
        Log2.debug("CollectConfigurationDataTask", "Android configuration setLongValue: " + System.currentTimeMillis());

        // Finishes with onComplete, whereas the task's 30-day skip path finishes with onSuccess.
        this.task.listener.onComplete();
    }
}
