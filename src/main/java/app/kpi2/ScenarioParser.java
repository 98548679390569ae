/*
 * Turns the server configuration's chained-test SSM scenarios into ScenarioConfig objects, keyed
 * by each scenario's position in the server list. buildScenarios first checks the configuration,
 * the device policy and the data-collect preference. For each scenario it then maps trigger codes
 * to EventType2 triggers and filter ids to network generations, parses the steps through the
 * inherited parseStep, and reads the adaptive timer, random timer and scheduling settings.
 * parsePeriods is static, so turning a scheduling block into TimeWindow entries needs no parser
 * instance. A scenario that is null, lacks steps, fails scheduling parsing or reports no actions
 * is left out.
 */
package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.AdaptiveTimer;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.Period;
import com.v3d.zalveren.internal.configuration.server.model.RandomTimer;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import event.model.EventType2;
import alerting.log.LogUtils;
import network.Generation;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import mapping.ScenarioMapper;

/**
 * Parser for the chained test scenarios
 *
 */
public final class ScenarioParser extends ScenarioMapper {

    /**
     * Constructor
     *
     * @param configuration The server configuration
     * @param preferences   The preferences of the user
     */
    public ScenarioParser(ServerConfiguration configuration, UserPreferences preferences) {
        super(configuration, preferences);
    }

    /**
     * Builds one TimeWindow per period, in the scheduling's order, keeping the weekday and the
     * original start and end strings rather than parsed dates. Start and end must both parse with
     * the 24-hour HH:mm pattern in the default locale. A value such as "noon" makes
     * SimpleDateFormat.parse throw ParseException, which ends the whole call instead of skipping
     * that one period.
     */
    public static ArrayList parsePeriods(Scheduling scheduling) throws ParseException {
        ArrayList list = new ArrayList<>();

        for(Period period : scheduling.getPeriod()) {
            String start = period.getStart();
            String end = period.getEnd();
          SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
          if (sdf.parse(start) != null && sdf.parse(end) != null) {
            list.add(new TimeWindow(period.getWeekday(), period.getStart(), period.getEnd()));
          }
        }

        return list;
    }

  /**
     * Parse the chained test scenarios and create the corresponding scenarios
     *
     * @param configuration The server configuration
     * @param preferences The preferences of the user
     * @param policy The policy of the device, may be null
     * @return a Map of Testing scenarios
     */
    public final LinkedHashMap buildScenarios(
            ServerConfiguration configuration,
            UserPreferences preferences,
            PlatformPolicy policy) {
        // Checking mandatory objects
        if (configuration == null || configuration.getConfiguration().getChainedTests() == null) {
            return new LinkedHashMap();
        }
        // A null policy passes. A non-null policy lets building continue only when islevelError()
        // returns true; otherwise the result is an empty map.
        if ((policy != null) && (!policy.islevelError())) {
            return new LinkedHashMap();
        }
        // The same preference is checked again for each scenario inside the loop condition below.
        if (!preferences.prefs.isDataCollectEnabled()) {
            return new LinkedHashMap();
        }

        // Result map
        LinkedHashMap scenarios = new LinkedHashMap();

        // Processing scenario list
        if (configuration.getConfiguration().getChainedTests() != null) {

            // Processing ChainedTests SSM list
            List<SsmChainedtestScenario> scenariosLst =
                    configuration.getConfiguration().getChainedTests().getSsm().getSsmChainedtestScenarios();

            // Every path through the loop body assigns this variable, whether the scenario is
            // built, hits the else branch or reaches the catch. So a skipped scenario never reuses
            // the previous scenario's config.
            ScenarioConfig scnInstantTmp = null;

            // id counts every entry in the server list, skipped ones included, so keys keep their
            // list positions. For entries [A, null, C] the map holds keys 0 and 2.
            int id = 0;
            for (SsmChainedtestScenario scn : scenariosLst) {
                try {
                    // A null scenario, or one without a steps container, goes to the else branch,
                    // becomes null and is left out of the result.
                    if ((scn != null)
                            && (scn.getSteps() != null)
                            && (preferences.prefs.isDataCollectEnabled())) {

                        // Get general parameters
                        int iterations = scn.getIteration();
                        boolean ignoreCancelMode = scn.getIgnoreCancelMode();
                        Gps scnGps = scn.getGps();

                        // Getting steps
                        List<Step> stepsLst = scn.getSteps().getSteps();

                        // Getting triggers
                        List<TestTrigger> filtersLst = scn.getTriggers();
                        ArrayList<StepTrigger> triggerList = new ArrayList<>();
                        for (TestTrigger testTrigger : filtersLst) {
                            // Trigger codes that fromCode doesn't recognise come back as null and
                            // are dropped without logging.
                            EventType2 triggerType = EventType2.fromCode(testTrigger.getId());
                            if (triggerType != null) {
                                // An RSSI change trigger is stored as RADIO_UPDATED, so the step
                                // reacts to the broader radio update event.
                                if (triggerType == EventType2.RADIO_RSSI_CHANGED) {
                                    triggerType = EventType2.RADIO_UPDATED;
                                }
                                triggerList.add(
                                        new StepTrigger(triggerType));
                            }
                        }

                        // Getting filters
                        List<TestFilter> filterLst = scn.getFilters();
                        ArrayList<StepFilter> filterList = new ArrayList<>();
                        for (TestFilter filter : filterLst) {
                            Generation generation =
                                    Generation.UNKNOWN;
                            // Ids not handled by the switch, 102 for example, stay UNKNOWN and are
                            // dropped at the check below, so a scenario can end up with fewer
                            // filters than the server listed.
                            switch (filter.getId()) {
                                case 100:
                                    generation = Generation.WIFI;
                                    break;
                                case 101:
                                    generation =
                                            Generation.NORM_GSM;
                                    break;
                                case 103:
                                    generation =
                                            Generation.NORM_2G;
                                    break;
                                case 104:
                                    generation =
                                            Generation.NORM_3G;
                                    break;
                                case 105:
                                    generation =
                                            Generation.NORM_4G;
                                    break;
                                case 106:
                                    generation =
                                            Generation.NORM_5G;
                                    break;
                            }
                            if (generation != Generation.UNKNOWN) {
                                filterList.add(
                                        new StepFilter(generation));
                            }
                        }

                        // Analyze steps
                        ArrayList<Step2> stepList = new ArrayList<>();
                        // Every step receives the same scenario GPS, trigger list and filter list,
                        // plus the user's Wi-Fi mode and the data-collect roaming mode.
                        for (Step step : stepsLst) {
                            try {
                                Step2 stepItem =
                                        parseStep(
                                                configuration,
                                                scnGps,
                                                step,
                                                triggerList,
                                                filterList,
                                                preferences.isWifiModeEnabled(),
                                                configuration
                                                        .getConfiguration()
                                                        .getDataCollect()
                                                        .getRoamingMode());
                                stepList.add(stepItem);
                            } catch (Exception e) {
                                // A step whose parsing throws is logged and skipped, so the
                                // scenario keeps its other steps.
                                LogUtils.logError("ACME-EQ-CONFIG",
                                    "Failed to parse step. " + e.getLocalizedMessage());
                            }
                        }

                        // Get adaptive timer config
                        AdaptiveTimer adaptiveTimerItem = scn.getAdaptiveTimer();
                        // With no adaptive timer the no-arg AdaptiveTimerSettings is used. Otherwise the
                        // flag is true and the server's min, max, distance, max iteration and
                        // default values are passed through.
                        AdaptiveTimerSettings adaptiveTimer =
                                adaptiveTimerItem == null
                                        ? new AdaptiveTimerSettings()
                                        : new AdaptiveTimerSettings(
                                                true,
                                                adaptiveTimerItem.getMin(),
                                                adaptiveTimerItem.getMax(),
                                                adaptiveTimerItem.getDistance(),
                                                adaptiveTimerItem.getMaxiteration(),
                                                adaptiveTimerItem.getDefault());

                        // Get random timer config
                        RandomTimer randomTimerItem = scn.getRandomTimer();
                        // Without a random timer the pair is (false, 0); with one it is (true,
                        // tests per week), so 3 tests per week gives (true, 3).
                        BooleanIntPair randomTimer =
                                randomTimerItem == null
                                        ? new BooleanIntPair(false, 0)
                                        : new BooleanIntPair(true, randomTimerItem.getTestsPerWeek());

                        // Get time window config
                        ArrayList schedules = parsePeriods(scn.getScheduling());

                        // The label and mode go to ScenarioConfig unchanged, together with the
                        // position id, the parsed steps, the timers and the time windows.
                        String label = scn.getLabel();

                        // The test scenario
                        scnInstantTmp =
                                new ScenarioConfig(
                                        id,
                                        true,
                                        iterations,
                                        ignoreCancelMode,
                                        -1,
                                        false,
                                        null,
                                        stepList,
                                        adaptiveTimer,
                                        randomTimer,
                                        schedules,
                                        label,
                                        scn.getMode());
                    }
                    else
                    {
                        scnInstantTmp = null;
                    }
                } catch (ParseException e) {
                    // A period time that fails to parse drops the whole scenario, not just that
                    // period; the id still advances afterwards.
                    LogUtils.logError("ACME-EQ-CONFIG",
                        "Failed to parse scheduling. " + e.getLocalizedMessage());
                    scnInstantTmp = null;
                }


                // Add the current scenario
                if ((scnInstantTmp != null) && (scnInstantTmp.actions.size() > 0)) {
                    // Only configs whose actions list is non-empty are stored, each under its
                    // list-position id.
                    scenarios.put(id, scnInstantTmp);
                }

                // For next scenario
                id++;
            }
        }

        // The LinkedHashMap iterates in the server's scenario order.
        return scenarios;
    }
}
