package statistics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import alerting.log.LogUtils;
import app.kpi2.ApplicationStatisticsEntity;
import app.kpi2.BooleanIntPair;
import app.kpi2.ConfigResolver;
import app.kpi2.EventConfigSerializer;
import app.kpi2.LogsEntity;
import app.kpi2.PeriodSerializer;
import app.kpi2.ResultBatch;
import app.kpi2.ScanConfig;
import app.kpi2.ScenarioEntity;
import app.kpi2.ScheduleConfig;
import app.kpi2.ScheduleEntry;
import app.kpi2.ScheduleGate;
import app.kpi2.ScheduleParams;
import app.kpi2.ScheduledTaskConfig;
import app.kpi2.ScheduledTaskEntry;
import app.kpi2.SpoolerEntity;
import app.kpi2.GpsConfigurationSerializer;
import app.kpi2.AdaptiveTimerSerializer;
import app.kpi2.SsmStepFactory;
import app.kpi2.TaskConfig;
import app.kpi2.TimeBasedBatteryMonitoringEntity;
import app.kpi2.TransitionFilterSerializer;
import app.test.ClusterStatus;
import event.model.EventType2;
import network.Generation;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

/**
 * Reads back the configuration a stored Task carries: the reverse of TaskFactory.create, by the
 * task's entity identifier and its JSON content, with the task's own schedule criteria.
 */
public final class TaskStatistics {

    /**
     * Null for an identifier TaskFactory does not write (4, reverse geocoding, has no entity class
     * here) or content that does not parse.
     */
    public final ScheduleGate createConfig(Task task, ScheduleCriteria criteria) {
        try {
            JSONObject in = new JSONObject(task.getTaskEntityConfigurationContent());
            boolean enabled = in.optBoolean("enabled");
            switch (task.getTaskEntityIdentifier()) {
                case 1:
                    return new SpoolerEntity(enabled, in.getInt("interval"), in.getInt("expiration"),
                            in.getInt("absolutemaxsize"), in.getInt("relativemaxsize"), in.getBoolean("wifimode_enabled"),
                            in.getInt("wifimode_sizelimit"), in.getInt("wifimode_timelimit"), roamingMode(in),
                            in.has("group_id") ? Integer.valueOf(in.getInt("group_id")) : null, criteria);
                case 2:
                    return new LogsEntity(criteria, enabled, in.getInt("interval"), in.getInt("level"), url(in.optString("log_url", null)));
                case 3:
                    return new ScanConfig(enabled, in.getInt("interval"), in.optString("folder", null), url(in.optString("portal_url", null)),
                            transitions(in.getJSONArray("transitions")), in.getLong("version"), in.getInt("scenario_id"),
                            in.getInt("log_level"), in.getBoolean("license_active"), in.getBoolean("force_http"),
                            in.getBoolean("wifi_only"), in.getInt("group_id"), ClusterStatus.values()[in.getInt("cluster_status")],
                            roamingMode(in), in.getInt("default_configuration_version"), criteria);
                case 9:
                    return new ScheduledTaskConfig(enabled, in.getInt("interval"), in.optString("folder", null), url(in.optString("portal_url", null)),
                            transitions(in.getJSONArray("transitions")), in.getLong("version"), in.getInt("scenario_id"),
                            in.getInt("log_level"), in.getBoolean("license_active"), in.getBoolean("force_http"),
                            in.getBoolean("wifi_only"), in.getInt("group_id"), ClusterStatus.values()[in.getInt("cluster_status")],
                            roamingMode(in), in.getInt("default_configuration_version"), criteria);
                case 5:
                    return scenario(in, enabled, criteria);
                case 6:
                    return new ScheduledTaskEntry(criteria, in.getBoolean("location_enabled"), in.getInt("interval"),
                            GpsConfigurationSerializer.fromJson(in.getString("gps")), in.getBoolean("battery_protection_enabled"));
                case 8:
                    return new ScheduleConfig(enabled, in.getBoolean("message_enabled_by_user"), in.getInt("interval"),
                            in.getBoolean("wifi_only"), roamingMode(in), criteria);
                case 10:
                    JSONArray patterns = in.getJSONArray("regexps");
                    ArrayList<String> regexps = new ArrayList<>(patterns.length());
                    for (int i = 0; i < patterns.length(); i++) {
                        regexps.add(patterns.getString(i));
                    }
                    return new ApplicationStatisticsEntity(criteria, enabled, in.getInt("task_type"), in.getInt("interval"),
                            in.getInt("monitoring_conditions"), in.getInt("volume_threshold"), in.getInt("usage_threshold_in_seconds"),
                            in.getInt("throughput_threshold"), in.getBoolean("volume_enabled"), in.getBoolean("usage_enabled"),
                            in.getBoolean("throughput_enabled"), regexps, in.getInt("campaign_id"));
                case 11:
                    return new TimeBasedBatteryMonitoringEntity(enabled, in.getInt("alarm_type"),
                            EventConfigSerializer.deserializeEvents(in.getJSONArray("events_configuration")), in.getInt("interval"),
                            GpsConfigurationSerializer.fromJsonObject(in.getJSONObject("GPS")), criteria);
                case 12:
                    // collect_mode is written as the priority minus one.
                    return new TaskConfig(enabled, in.getInt("alarm_type"),
                            EventConfigSerializer.deserializeEvents(in.getJSONArray("events_configuration")), in.getInt("interval"),
                            GpsConfigurationSerializer.fromJsonObject(in.getJSONObject("GPS")), in.getInt("campaign_id"),
                            in.getInt("collect_mode") + 1, criteria);
                case 13:
                    // ScheduleParams swaps its priority and flags arguments: alarm_type is the flags,
                    // collect_mode the priority minus one.
                    return new ScheduleParams(enabled, in.getInt("alarm_type"),
                            EventConfigSerializer.deserializeEvents(in.getJSONArray("events_configuration")), in.getInt("interval"),
                            GpsConfigurationSerializer.fromJsonObject(in.getJSONObject("GPS")), in.getInt("campaign_id"),
                            in.getInt("collect_mode") + 1, criteria);
                case 16:
                    return new ScheduleEntry(enabled, in.getInt("interval"), criteria);
                default:
                    return null;
            }
        } catch (JSONException | RuntimeException e) {
            LogUtils.logWarning("TaskEntitySerializer", "Cannot read task " + task.getName() + ": " + e);
            return null;
        }
    }

    private static ScenarioEntity scenario(JSONObject in, boolean enabled, ScheduleCriteria criteria) throws JSONException {
        ArrayList<Step2> steps = new ArrayList<>();
        JSONArray stepsArray = in.getJSONArray("steps");
        for (int i = 0; i < stepsArray.length(); i++) {
            String stepJson = stepsArray.getString(i);
            ConfigResolver resolver = SsmStepFactory.parseStep(stepJson);
            Step2 step = resolver == null ? null : resolver.lookupConfig(stepJson);
            if (step != null) {
                steps.add(step);
            }
        }
        ArrayList<StepFilter> filters = new ArrayList<>();
        JSONArray filtersArray = in.getJSONArray("step_filters");
        for (int i = 0; i < filtersArray.length(); i++) {
            filters.add(new StepFilter(Generation.values()[filtersArray.getInt(i)]));
        }
        ArrayList<StepTrigger> triggers = new ArrayList<>();
        JSONArray triggersArray = in.getJSONArray("step_triggers");
        for (int i = 0; i < triggersArray.length(); i++) {
            triggers.add(new StepTrigger(EventType2.values()[triggersArray.getInt(i)]));
        }
        JSONObject randomTimer = in.getJSONObject("random_timer");
        return new ScenarioEntity(criteria, in.getInt("id"), enabled, in.getInt("iteration"), in.getBoolean("ignore_cancel"),
                in.getInt("duration"), steps, filters, triggers, PeriodSerializer.fromJsonArray(in.getJSONArray("scheduling_periods")),
                AdaptiveTimerSerializer.fromJson(in.getJSONObject("adaptive_timer")),
                new BooleanIntPair(randomTimer.getBoolean("enabled"), randomTimer.getInt("tests_per_week")),
                in.optString("label", null));
    }

    private static ArrayList<ResultBatch> transitions(JSONArray array) throws JSONException {
        ArrayList<ResultBatch> transitions = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject transition = array.getJSONObject(i);
            transitions.add(new ResultBatch(transition.getInt("id"), TransitionFilterSerializer.fromJson(transition.getJSONArray("transition_filters"))));
        }
        return transitions;
    }

    private static RoamingMode roamingMode(JSONObject in) throws JSONException {
        return RoamingMode.values()[in.getInt("roaming_mode")];
    }

    private static URL url(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new URL(value);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
