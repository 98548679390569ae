/*
 * Parses a configuration JSON string into a ConfigurationUpdate. It reads an optional transitions
 * array and then a set of required scalar keys. JSON and URL errors are logged and turn into a
 * default ConfigurationUpdate.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.test.ClusterStatus;
import alerting.log.LogUtils;

public final class TaskEntitySerializer {
    /**
     * Any missing or mistyped required key, or an invalid portal_url, is logged and yields a
     * default ConfigurationUpdate instead of an exception.
     */
    public static ConfigurationUpdate parse(String configJson) {
        try {
            final JSONObject json = new JSONObject(configJson);
            final ArrayList<ResultBatch> transitions = new ArrayList<>();
            JSONArray array;
            // transitions is optional; when it is absent or not an array, the list stays empty.
            if (json.has("transitions") && (json.get("transitions") instanceof JSONArray)) {
                array = (JSONArray) json.get("transitions");
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element throws here, outside the inner try, and aborts the
                    // whole parse with the default result.
                    JSONObject transitionJson = array.getJSONObject(i);
                    ResultBatch transition;
                    if (transitionJson != null) {
                        try {
                            int id = transitionJson.getInt("id");
                            ArrayList filters = TransitionFilterSerializer.fromJson(transitionJson.getJSONArray("transition_filters"));
                            transition = new ResultBatch(id, filters);
                        } catch (JSONException e) {
                            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
                            transition = null;
                        }
                    } else {
                        transition = null;
                    }
                    transitions.add(transition);
                }
            }
            boolean enabled = json.getBoolean("enabled");
            int interval = json.getInt("interval");
            String folderPath = json.getString("folder");
            String url = json.getString("portal_url");
            // A portal_url that is not a well-formed URL raises MalformedURLException and leads to
            // the default result.
            URL portalUrl = new URL(url);
            // version is read as an int and widened to long, so values above Integer.MAX_VALUE
            // fail the parse.
            long configurationVersion = json.getInt("version");
            int scenarioId = json.getInt("scenario_id");
            int logLevel = json.getInt("log_level");
            boolean licenseActive = json.getBoolean("license_active");
            boolean forceHttp = json.getBoolean("force_http");
            boolean wifiOnly = json.getBoolean("wifi_only");
            int groupId = json.getInt("group_id");
            // cluster_status is an enum ordinal, where 0 is the first constant. An index outside
            // values() throws ArrayIndexOutOfBoundsException, which neither catch handles.
            // roaming_mode below works the same way.
            ClusterStatus clusterStatus = ClusterStatus.values()[json.getInt("cluster_status")];
            int defaultConfigurationVersion = json.getInt("default_configuration_version");
            RoamingMode roamingMode = RoamingMode.values()[json.getInt("roaming_mode")];
            return new ConfigurationUpdate(interval, scenarioId, logLevel, groupId, defaultConfigurationVersion, configurationVersion, roamingMode, folderPath, portalUrl, transitions,
                    clusterStatus, enabled, licenseActive, forceHttp, wifiOnly);
        } catch (JSONException e) {
            LogUtils.logWarning("TaskEntitySerializer", e.getMessage());
        } catch (MalformedURLException e) {
            LogUtils.logWarning("TaskEntitySerializer", e.getMessage());
        }
        return new ConfigurationUpdate();
    }
}
