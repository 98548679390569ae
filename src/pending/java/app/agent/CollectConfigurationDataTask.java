package app.agent;

import java.util.HashMap;

import app.common.Log2;
import app.conversation2.AmsTimings;
import configuration.ConfigurationValueType;
import config.FeatureFlags;
import layout2.StringBuilderAppender;
import storage.PreferenceStore;

/**
 * Just logs current SDK configuration, at most once every 30 days.
 */
public final class CollectConfigurationDataTask extends BaseTask {

    /**
     * A formatting helper of sdk configuration.
     *
     * @param map this map represents a mapping between configuration's index to the equivalent configuration string value.
     * @param configurationType the type of configuration we want to extract current configuration value..
     * @return reference to a string builder that contains the configurations in specific format.
     */
    public static StringBuilder appendConfigurations(HashMap<Integer, String> map, ConfigurationValueType configurationType) {
        // Each entry adds one line, " configurationId= <name> value= <value>", in HashMap order,
        // which is unspecified. An empty map gives an empty builder.
        StringBuilder sb = new StringBuilder();
        for (HashMap.Entry<Integer, String> e : map.entrySet() ) {

            String value;
            // The getter is picked by the type's ordinal, not its name: 0 reads an integer, 1 a
            // boolean, and 2 a dimension with 1 as the second argument. Any other ordinal gives
            // "unknown value".
            switch (configurationType.ordinal()) {
                case 0:
                    value = String.valueOf(FeatureFlags.getInteger(e.getKey()));
                    break;
                case 1:
                    value = String.valueOf(FeatureFlags.getBoolean(e.getKey()));
                    break;
                case 2:
                    value = String.valueOf(FeatureFlags.getDimension(e.getKey(), 1));
                    break;
                default:
                    value = "unknown value";
                    break;
            }

            StringBuilderAppender.append(sb, " configurationId= ", e.getValue(), " value= ", value);
            sb.append("\n");
        }
        return sb;
    }

    @Override
    public String getName() {
        return "CollectConfigurationDataTask";
    }

    @Override
    public void execute() {
        long currentTimeInMillis = System.currentTimeMillis();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The default of -1 means no dump has ever been published, and it always lets the dump
        // run.
        long mLastDatePublish = preferenceStore.getLongValue(-1L, "configuration_data_publish_date_preference_key", "appLevelPreferences");
        Log2.debug("CollectConfigurationDataTask", "Android configuration currentTimeInMillis: " + currentTimeInMillis);
        Log2.debug("CollectConfigurationDataTask", "Android configuration mLastDatePublish: " + mLastDatePublish);

        // skip when the configuration was published less than 30 days ago
        if (((mLastDatePublish != -1L) && ((currentTimeInMillis - mLastDatePublish) < (1000 * 60 * 60 * 24 * 30L)))) {
            Log2.debug("CollectConfigurationDataTask", "Android configuration should not execute");
            // Skipping still reports completion, so the task chain goes on.
            this.listener.onSuccess();
            return;
        }

        // This must be set before the thread starts, because the runnable reads it to log the task
        // time.
        AmsTimings.configurationDataStartTime = System.currentTimeMillis();
        // execute returns at once. Completion is reported later from the new thread.
        Thread t = new Thread(new ConfigurationDumpRunnable(this));
        t.start();
    }
}
