/*
 * lookupConfig reads each field of the step object into a ScoringScenario, and serializeConfig
 * writes them back. Entries inside mscore_servers, mscore_parameters, step_triggers and
 * step_filters are read one by one, and a bad entry is logged and dropped. A missing required key,
 * a bad portal_url or an out-of-range roaming_mode aborts the whole read, which then returns null.
 * Enum values travel as ordinals in both directions.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerting.log.LogUtils;
import app.listener.Pair2;
import app.scenario.ScoringScenario;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import network.Generation;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

/**
 * Converts a scoring step (step type 7) to and from the JSON text {"step": {...}}; the two methods must use the same
 * keys and nesting.
 */
public final class ScoringScenarioSerializer implements ConfigResolver {
    @Override
    public final Step2 lookupConfig(String text) {
        // This stays null unless every required field parses, so any error reaching the outer
        // catches makes the method return null.
        ScoringScenario ssmStep = null;
        try {
            JSONObject jsonObject = new JSONObject(text);
            JSONObject stepJSON = jsonObject.getJSONObject("step");
            // Servers keep their JSON order. An entry that does not parse as a URL, such as one
            // without a protocol, is logged and skipped, so a two-entry array with one such entry
            // yields one server.
            ArrayList<URL> servers = new ArrayList<>();
            JSONArray mscoreServers = stepJSON.getJSONArray("mscore_servers");
            for (int i = 0; i < mscoreServers.length(); i++) {
                try {
                    URL server = new URL(mscoreServers.getString(i));
                    servers.add(server);
                } catch (JSONException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                } catch (MalformedURLException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
            // Each element must have the form {"parameter": {"parameter_key": k,
            // "parameter_value": v}}, and a malformed element is skipped. A later element with the
            // same key replaces the earlier value: two entries for key a with values 1 and 2 leave
            // a mapped to 2.
            HashMap<String, String> parameters = new HashMap<>();
            JSONArray mscoreParameters = stepJSON.getJSONArray("mscore_parameters");
            for (int i = 0; i < mscoreParameters.length(); i++) {
                try {
                    JSONObject parameter = mscoreParameters.getJSONObject(i);
                    JSONObject parameterObject = parameter.getJSONObject("parameter");
                    Pair2<String, String> parameterPair = null;
                    try {
                        parameterPair = new Pair2<>(
                                parameterObject.getString("parameter_key"),
                                parameterObject.getString("parameter_value")
                        );
                    } catch (JSONException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
                    }
                    if (parameterPair != null) parameters.put(parameterPair.first, parameterPair.second);
                } catch (JSONException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }

            // User activity
            boolean userActivity = stepJSON.getBoolean("user_activity");

            // Wifi mode
            boolean wifiMode = stepJSON.getBoolean("wifi_mode");

            // Triggers
            JSONArray triggersJSON = stepJSON.getJSONArray("step_triggers");
            // Triggers are EventType2 ordinals, so stored JSON depends on the enum's declaration
            // order, and reordering or inserting constants changes what stored numbers mean. An
            // index that is negative or not below values().length is skipped.
            ArrayList<StepTrigger> triggers = new ArrayList<>();
            if (triggersJSON != null) {
                for (int i = 0; i < triggersJSON.length(); i++) {
                    try {
                        int triggerType = triggersJSON.getInt(i);
                        EventType2 triggerTypeEnum = EventType2.values()[(triggerType)];
                        triggers.add(new StepTrigger(triggerTypeEnum));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    }
                }
            }

            // Filters
            JSONArray filtersJSON = stepJSON.getJSONArray("step_filters");
            ArrayList<StepFilter> filters = new ArrayList<>();
            if (filtersJSON != null) {
                for (int i = 0; i < filtersJSON.length(); i++) {
                    try {
                        int networkGenerationValue = filtersJSON.getInt(i);
                        // Filters are Generation ordinals, with the same ordering rule as
                        // the triggers.
                        Generation networkGeneration = Generation.values()[networkGenerationValue];
                        filters.add(new StepFilter(networkGeneration));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    }
                }
            }

            // Gps
            JSONObject gpsJson = stepJSON.getJSONObject("gps");
            // The gps object is parsed by GpsConfigurationSerializer, which is also used to write
            // it.
            GpsConfiguration dorbeRen = GpsConfigurationSerializer.fromJsonObject(gpsJson);

            // Mscore module
            Integer mscoreModule = stepJSON.getInt("mscore_module");

            // portal_url is optional on read; if it is absent, portalUrl stays null.
            String portalUrlString = stepJSON.isNull("portal_url") ? null : stepJSON.getString("portal_url");
            // A portal_url that is present but not a valid URL throws MalformedURLException; the
            // outer catch then makes the whole read return null, unlike a bad server entry.
            URL portalUrl = portalUrlString == null ? null : new URL(portalUrlString);

            // roaming_mode is also an ordinal, but an out-of-range value is not caught here: it
            // reaches the outer catch and the result is null.
            RoamingMode roamingMode = RoamingMode.values()[stepJSON.getInt("roaming_mode")];
            int campaignId = stepJSON.getInt("campaign_id");

            ssmStep = new ScoringScenario(
                    userActivity, wifiMode,
                    triggers,
                    filters,
                    dorbeRen,
                    servers,
                    parameters,
                    mscoreModule,
                    portalUrl,
                    roamingMode,
                    campaignId
            );
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            // Reached for a missing or mistyped required key and for an out-of-range roaming_mode.
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        } catch (MalformedURLException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }
        return ssmStep;
    }

    @Override
    public final String serializeConfig(Step2 untypedEntity) {
        ScoringScenario ssmStep = (ScoringScenario) untypedEntity;
        JSONObject root = new JSONObject();
        JSONObject stepJSON = new JSONObject();
        JSONArray serverJsonArray = new JSONArray();
        JSONArray paramJsonArray = new JSONArray();
        try {
            JSONObject parameterObject;
            // Each entry becomes {"parameter": {"parameter_key": key, "parameter_value": value}},
            // the shape lookupConfig unwraps.
            for (Map.Entry<String, String> entry : ssmStep.parameters.entrySet()) {
                JSONObject parameterByKey = new JSONObject();
                String key = entry.getKey();
                String value = entry.getValue();
                parameterObject = new JSONObject();
                try {
                    parameterObject.put("parameter_key", key);
                    parameterObject.put("parameter_value", value);
                } catch (JSONException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
                }

                parameterByKey.put("parameter", parameterObject);
                paramJsonArray.put(parameterByKey);
            }

            // toExternalForm gives the full URL text, which lookupConfig passes back to new URL.
            for (Object server : ssmStep.urls) {
                URL url = (URL) server;
                serverJsonArray.put(url.toExternalForm());
            }

            // step_type sits beside step at the root, and lookupConfig does not read it.
            root.put("step_type", 7);// step type

            stepJSON.put("user_activity", ssmStep.userActivity);
            stepJSON.put("wifi_mode", ssmStep.wifiMode);
            // triggers
            List<StepTrigger> triggers = ssmStep.stepTriggers;
            JSONArray triggersJsonArray = new JSONArray();
            for (StepTrigger trigger: triggers) {
                // These are ordinals, matching how lookupConfig indexes EventType2.values(); the
                // Generation filters below work the same way.
                triggersJsonArray.put(trigger.eventType.ordinal());
            }
            stepJSON.put("step_triggers", triggersJsonArray);

            // filters
            List<StepFilter> filters = ssmStep.stepFilters;
            JSONArray filtersJSON = new JSONArray();
            for (StepFilter filter: filters) {
                filtersJSON.put(filter.generation.ordinal());
            }
            stepJSON.put("step_filters", filtersJSON);

            // toJson returns text, which is parsed into an object so that gps nests as JSON rather
            // than as a quoted string; text that is not a JSON object throws JSONException here.
            parameterObject = new JSONObject(GpsConfigurationSerializer.toJson(ssmStep.gpsConfiguration));
            stepJSON.put("gps", parameterObject);

            stepJSON.put("roaming_mode", ssmStep.roamingMode.ordinal());
            // campaign_id is written from sampleCount, and mscore_module below from testId.
            stepJSON.put("campaign_id", ssmStep.sampleCount);
            stepJSON.put("mscore_parameters", paramJsonArray);
            stepJSON.put("mscore_servers", serverJsonArray);
            stepJSON.put("mscore_module", ssmStep.testId);

            // A null url leaves portal_url out of the output, and lookupConfig reads that back as
            // null.
            if (ssmStep.url != null) {
                stepJSON.put("portal_url", ssmStep.url.toExternalForm());
            }

            // step is attached last, so a JSONException above leaves root without it. For example,
            // a gps failure yields {"step_type":7}, which lookupConfig reads back as null.
            root.put("step", stepJSON);
        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }

        return root.toString();
    }
}
