/*
 * Turns a configuration snapshot into the list of jobs to schedule. Each manager key is looked up
 * in a fixed order (logs, spooler, update, scenarios, boot, comlink, update task, application
 * statistics, then battery, RAT and DAT monitoring), and an absent key contributes nothing. A
 * present key adds one or more entities; the configured ones carry their own ScheduleCriteria with
 * a minimum latency or start time, exact-time and doze flags and a required network type. For the
 * spooler, boot, comlink and update-task jobs, the first statistics job and the three monitors, a
 * non-positive interval adds a default-constructed entity in place of a configured one instead of
 * dropping the slot.
 */
package app.kpi2;

import app.test.ClusterStatus;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import step.Step2;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import static app.rx.BaseObservable.startOfDay;

public final class ScheduleTaskFactory {

    /**
     * Start timestamps come from the clock at call time, so calling later shifts every start-based
     * criteria by the same amount.
     */
    public static ArrayList createScheduleTasks(Snapshot snapshot) {
        ArrayList entries = new ArrayList();

        RetryPolicy debugConfig = (RetryPolicy)snapshot.getEntry("debug_manager");

        if (debugConfig != null) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // maxRetries serves as the delay in seconds with no positive check: 30 gives a 30000
            // ms minimum latency and 0 gives none; network type 1 is required.
            criteria.setMinimumLatency(1000 * debugConfig.maxRetries);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);
            entries.add(new LogsEntity(criteria, debugConfig.enabled, debugConfig.maxRetries, debugConfig.level, debugConfig.endpoint));
        }

        SpoolerManager spoolerConfig = (SpoolerManager)snapshot.getEntry("spooler_manager");
        SpoolerEntity spoolerEntity;
        if (spoolerConfig != null) {
            int intervalSeconds = spoolerConfig.interval;
            boolean enabled = spoolerConfig.enabled;
            ScheduleCriteria spoolerCriteria = new ScheduleCriteria();
            // Start is now plus the interval and the latency equals the interval: 300 s gives a
            // start 300000 ms ahead and a 300000 ms latency. The product is formed in int before
            // the long cast, so it only holds up to 2,147,483 seconds.
            spoolerCriteria.setStartTimestamp(System.currentTimeMillis() + (long)(intervalSeconds * 1000));
            spoolerCriteria.setMinimumLatency(intervalSeconds * 1000);
            spoolerCriteria.setIsExactTimeRequired(false);
            spoolerCriteria.setRequiredNetworkType(1);
            // This ScheduleEntry is added for any spooler config, whatever its interval, and
            // always precedes the SpoolerEntity.
            entries.add(new ScheduleEntry(enabled, intervalSeconds, spoolerCriteria));
            if (intervalSeconds > 0) {
               // The entity gets its own criteria with the same start and latency values rather
               // than sharing spoolerCriteria.
               ScheduleCriteria entityCriteria = new ScheduleCriteria();
               entityCriteria.setStartTimestamp(System.currentTimeMillis() + (long)(intervalSeconds * 1000));
               entityCriteria.setMinimumLatency(intervalSeconds * 1000);
               entityCriteria.setIsExactTimeRequired(false);
               entityCriteria.setRequiredNetworkType(1);
               spoolerEntity = new SpoolerEntity(
                 spoolerConfig.enabled,
                 spoolerConfig.interval,
                 spoolerConfig.expirationDays,
                 spoolerConfig.maxSizeAbsolute,
                 spoolerConfig.maxSizeRelative,
                 spoolerConfig.wifiMode.inclusive,
                 spoolerConfig.wifiMode.start,
                 spoolerConfig.wifiMode.end,
                 spoolerConfig.roamingMode,
                 spoolerConfig.groupId,
                 entityCriteria);
            } else {
                // A non-positive interval still adds a SpoolerEntity, but with enabled false, zero
                // limits, RoamingMode.OFF, a null group and a default ScheduleCriteria.
                RoamingMode defaultRoamingMode = RoamingMode.OFF;
                ScheduleCriteria defaultCriteria = new ScheduleCriteria();
                spoolerEntity = new SpoolerEntity(false, 0, 0, 0, 0, false, 0, 0, defaultRoamingMode, null, defaultCriteria);
            }
            entries.add(spoolerEntity);
        }

        ConfigurationUpdate updateConfig = (ConfigurationUpdate)snapshot.getEntry("update_configuration_manager");
        if (updateConfig != null) {
            // updateConfig is also read below, where a ScheduledTaskConfig is built only if boot_manager
            // is present as well.
            entries.add(JobInfoFactory.buildJob(updateConfig));
        }

        RoamingProfiles scenarioConfig = (RoamingProfiles)snapshot.getEntry("scenario_manager");
        if (scenarioConfig != null) {
            // One ScenarioEntity per profile, in the iteration order of profilesByIndex's values;
            // an empty map adds nothing.
            Collection profiles = scenarioConfig.profilesByIndex.values();
            ArrayList profilesList = new ArrayList(profiles);
            for (int index = 0, size = profilesList.size(); index < size; index++) {
                ScenarioConfig profile = (ScenarioConfig)profilesList.get(index);
                int requiredNetworkType = 0;
                ScheduleCriteria profileCriteria = new ScheduleCriteria();
                // Scenario jobs start now and set no minimum latency.
                profileCriteria.setStartTimestamp(System.currentTimeMillis());
                profileCriteria.setIsExactTimeRequired(false);
                ArrayList steps = profile.actions;
                // Network type becomes 1 once any step reports requiresNetwork and otherwise stays
                // 0; with steps needing no, yes, no, scanning stops at the second and gives 1.
                // Each action must be a Step2 or the cast throws.
                for (Iterator iterator = steps.iterator(); iterator.hasNext();) {
                    if (!((Step2)iterator.next()).requiresNetwork()) continue;
                    requiredNetworkType = 1;
                    break;
                }

                profileCriteria.setRequiredNetworkType(requiredNetworkType);
                entries.add(new ScenarioEntity(
                  profileCriteria,
                  profile.id,
                  profile.enabledFlag,
                  profile.priority,
                  profile.active,
                  profile.level,
                  profile.actions,
                  profile.pendingB,
                  profile.pendingA,
                  profile.items,
                  profile.hooks,
                  profile.state,
                  profile.label));
            }
        }

        // The boot_manager priority is used as a delay in seconds here and again for the
        // ScheduledTaskConfig.
        ToggleState uploadManagerConfig = (ToggleState)snapshot.getEntry("boot_manager");

        if (uploadManagerConfig != null) {
            ScheduledTaskEntry bootTask;
            int bootPriority = uploadManagerConfig.priority;
            // E.g. priority 5 gives a 5000 ms minimum latency; this is the only criteria in the
            // method that sets no network type. Zero or below adds a default-constructed
            // ScheduledTaskEntry.
            if (bootPriority > 0) {
                ScheduleCriteria bootCriteria = new ScheduleCriteria();
                bootCriteria.setMinimumLatency(bootPriority * 1000);
                bootCriteria.setIsExactTimeRequired(false);
                bootTask = new ScheduledTaskEntry(bootCriteria, uploadManagerConfig.enabled, uploadManagerConfig.priority, uploadManagerConfig.type, uploadManagerConfig.flag);
            } else {
                bootTask = new ScheduledTaskEntry();
            }
            entries.add(bootTask);
        }

        ComlinkConfig wsConfig = (ComlinkConfig)snapshot.getEntry("comlink_manager");

        if (wsConfig != null) {
            ScheduleConfig wsScheduleConfig;
            int wsRetryCount = wsConfig.retryCount;
            // retryCount acts as the delay in seconds: 10 gives a 10000 ms latency with network
            // type 1. Zero or below adds a ScheduleConfig with enabled false, retryCount -1 and
            // RoamingMode.OFF.
            if (wsRetryCount > 0) {
                ScheduleCriteria wsCriteria = new ScheduleCriteria();
                wsCriteria.setMinimumLatency(wsRetryCount * 1000);
                wsCriteria.setIsExactTimeRequired(false);
                wsCriteria.setRequiredNetworkType(1);

                wsScheduleConfig = new ScheduleConfig(
                  wsConfig.enabled,
                  wsConfig.wifiOnly,
                  wsConfig.retryCount,
                  wsConfig.cellularAllowed,
                  wsConfig.roamingMode,
                  wsCriteria);
            } else {
                RoamingMode defaultMode = RoamingMode.OFF;
                ScheduleCriteria defaultCriteria = new ScheduleCriteria();
                wsScheduleConfig = new ScheduleConfig(false, false, -1, false, defaultMode, defaultCriteria);
            }
            entries.add(wsScheduleConfig);
        }

        // Needs both update and boot configs; boot's enabled flag and priority lead the arguments,
        // every other value comes from updateConfig, and unlike the boot task this criteria
        // requires network type 1. A non-positive priority adds a default ScheduledTaskConfig.
        if (updateConfig != null && uploadManagerConfig != null) {
            ScheduledTaskConfig updateScheduleTasks;
            int updateTaskPriority = uploadManagerConfig.priority;
            if (updateTaskPriority > 0) {
                ScheduleCriteria bootCriteria = new ScheduleCriteria();
                bootCriteria.setMinimumLatency(1000 * updateTaskPriority);
                bootCriteria.setIsExactTimeRequired(false);
                bootCriteria.setRequiredNetworkType(1);
                boolean setEnabledFlag     = uploadManagerConfig.enabled;
                int     setBatchSize       = uploadManagerConfig.priority;
                String  setLabel           = updateConfig.folder;
                URL     setEndpoint        = updateConfig.portalUrl;
                List    setFilterList      = updateConfig.transitions;
                long    seInterval         = updateConfig.version;
                int     setResults         = updateConfig.scenarioId;
                int     setTimeoutSeconds  = updateConfig.logLevel;
                boolean flagOfSomething    = updateConfig.licenseActive;
                boolean anotherFlag        = updateConfig.forceHttp;
                boolean setSsmScenario     = updateConfig.wifiOnly;
                ClusterStatus setStatus    = updateConfig.clusterStatus;
                RoamingMode gkRSPeriodiciy       = updateConfig.roamingMode;
                int     setPriority        = updateConfig.groupId;
                int     getNsForTimebased  = updateConfig.defaultConfigurationVersion;
                // The argument order must match the ScheduledTaskConfig constructor: setPriority, which
                // holds groupId, goes between setSsmScenario and setStatus.
                updateScheduleTasks = new ScheduledTaskConfig(
                        setEnabledFlag,
                        setBatchSize,
                        setLabel,
                        setEndpoint,
                        setFilterList,
                        seInterval,
                        setResults,
                        setTimeoutSeconds,
                        flagOfSomething,
                        anotherFlag,
                        setSsmScenario,
                        setPriority,
                        setStatus,
                        gkRSPeriodiciy,
                        getNsForTimebased,
                        bootCriteria);

            } else {
                updateScheduleTasks = new ScheduledTaskConfig();
            }
            entries.add(updateScheduleTasks);
        }

        SyncSettings syncConfig = (SyncSettings)snapshot.getEntry("applications_statistics_manager");

        if (syncConfig != null) {
            ApplicationStatisticsEntity statisticsEntity1;
            ApplicationStatisticsEntity statisticsEntity2;
            ApplicationStatisticsEntity statisticsEntity3;
            boolean isAppStatsEnabled = syncConfig.enabled;
            int intervalSeconds = syncConfig.intervalSeconds;

            // Exactly 86400 seconds, one day, skips the interval-based entity built with 1 as
            // third argument; any other non-positive value adds a default entity in its place.
            // E.g. 900 gives a 900000 ms latency.
            if (intervalSeconds != 60 * 24 * 60) {
               
                if (intervalSeconds > 0) {
                    ScheduleCriteria appStatsCriteria = new ScheduleCriteria();
                    appStatsCriteria.setMinimumLatency(intervalSeconds * 1000);
                    appStatsCriteria.setIsExactTimeRequired(false);
                    appStatsCriteria.setRequiredNetworkType(0);
                    statisticsEntity1 = new ApplicationStatisticsEntity(appStatsCriteria, syncConfig.enabled, 1, syncConfig.intervalSeconds, syncConfig.retryCount, syncConfig.timeoutSeconds, syncConfig.maxBatchSize, syncConfig.priority, syncConfig.wifiOnly, syncConfig.chargingOnly, syncConfig.roamingAllowed, syncConfig.excludedEntries, syncConfig.version);
                    entries.add(statisticsEntity1);
                } else {
                    statisticsEntity1 = new ApplicationStatisticsEntity();
                    entries.add(statisticsEntity1);
                }
            }

            // Disabled statistics still add default entities in the next two slots, so a present
            // config always contributes two or three entries.
            if (isAppStatsEnabled) {
                // next 10-minute boundary
                Calendar calendar = Calendar.getInstance();
                // Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND. At
                // 10:37:42.500 the remainder is 7, clearing seconds and millis gives 10:37:00,
                // then minus 7 and plus 10 minutes gives 10:40:00.000; at exactly 10:30 the result
                // is 10:40, never the current time.
                int minute = calendar.get(12) % 10;
                calendar.set(14, 0);
                calendar.set(13, 0);
                calendar.add(12, -minute);
                calendar.add(12, 10);

                ScheduleCriteria appStatsCriteria = new ScheduleCriteria();
                appStatsCriteria.setStartTimestamp(calendar.getTimeInMillis());
                appStatsCriteria.setIsExactTimeRequired(false);
                appStatsCriteria.setRequiredNetworkType(0);
                // This entity takes 0 as third argument and sets only a start time, no minimum
                // latency.
                statisticsEntity2 = new ApplicationStatisticsEntity(
                  appStatsCriteria,
                  syncConfig.enabled,
                  0,
                  syncConfig.intervalSeconds,
                  syncConfig.retryCount,
                  syncConfig.timeoutSeconds,
                  syncConfig.maxBatchSize,
                  syncConfig.priority,
                  syncConfig.wifiOnly,
                  syncConfig.chargingOnly,
                  syncConfig.roamingAllowed,
                  syncConfig.excludedEntries,
                  syncConfig.version);
            } else {
                statisticsEntity2= new ApplicationStatisticsEntity();
            }
            entries.add(statisticsEntity2);
            long millisPerDay = 86_400_000L;
            if (isAppStatsEnabled) {
                ScheduleCriteria appStatsCriteria = new ScheduleCriteria();
                // Starts one day after startOfDay(now) with exact timing and doze authorized; this
                // daily entity takes 2 as third argument.
                appStatsCriteria.setStartTimestamp(startOfDay(System.currentTimeMillis()) + millisPerDay);
                appStatsCriteria.setIsExactTimeRequired(true);
                appStatsCriteria.setDozeAuthorized(true);
                appStatsCriteria.setRequiredNetworkType(0);
                statisticsEntity3 = new ApplicationStatisticsEntity(
                  appStatsCriteria,
                  syncConfig.enabled,
                  2,
                  syncConfig.intervalSeconds,
                  syncConfig.retryCount,
                  syncConfig.timeoutSeconds,
                  syncConfig.maxBatchSize,
                  syncConfig.priority,
                  syncConfig.wifiOnly,
                  syncConfig.chargingOnly,
                  syncConfig.roamingAllowed,
                  syncConfig.excludedEntries,
                  syncConfig.version);
            } else {
                statisticsEntity3 = new ApplicationStatisticsEntity();
            }
            entries.add(statisticsEntity3);
        }
        TimeBasedBatteryMonitoringEntity batteryEntity1;
        TimeBasedBatteryMonitoringEntity batteryEntity2;
        SsmStepState ssmStepState = (SsmStepState)snapshot.getEntry("tbm_manager_battery");

        if (ssmStepState != null) {
            // level is the interval in seconds for both battery entities: 60 gives a 60000 ms
            // latency entity (1) and an exact daily entity (2); zero or below gives two default
            // entities, so a present config always adds exactly two.
            int ssmInterval = ssmStepState.level;
            if (ssmInterval > 0) {
                ScheduleCriteria ssmCriteria = new ScheduleCriteria();
                ssmCriteria.setMinimumLatency(ssmInterval * 1000);
                ssmCriteria.setIsExactTimeRequired(false);
                ssmCriteria.setRequiredNetworkType(0);
                batteryEntity1 = new TimeBasedBatteryMonitoringEntity(
                  ssmStepState.enabled,
                  1,
                  ssmStepState.extras,
                  ssmStepState.level,
                  ssmStepState.step,
                  ssmCriteria);
            } else {
                batteryEntity1 = new TimeBasedBatteryMonitoringEntity();
            }
            entries.add(batteryEntity1);

            if (ssmInterval > 0) {
                ScheduleCriteria ssmPeriodicCriteria = new ScheduleCriteria();
                // Unlike the latency-based entity above, this one starts one day after
                // startOfDay(now) and is flagged exact-time and doze-authorized.
                ssmPeriodicCriteria.setStartTimestamp(startOfDay(System.currentTimeMillis()) + 86400000L);
                ssmPeriodicCriteria.setIsExactTimeRequired(true);
                ssmPeriodicCriteria.setDozeAuthorized(true);
                ssmPeriodicCriteria.setRequiredNetworkType(0);
                batteryEntity2 = new TimeBasedBatteryMonitoringEntity(
                  ssmStepState.enabled,
                  2,
                  ssmStepState.extras,
                  ssmStepState.level,
                  ssmStepState.step,
                  ssmPeriodicCriteria);
            } else {
                batteryEntity2 = new TimeBasedBatteryMonitoringEntity();
            }
            entries.add(batteryEntity2);
        }

        TaskConfig ratPeriodicConfigEntity1;
        TaskConfig ratPeriodicConfigEntity2;
        ScenarioState scenarioState = (ScenarioState)snapshot.getEntry("tbm_manager_rat");

        if (scenarioState != null) {
            // Same two-entity pattern as battery, driven by scenarioState.level as the interval in
            // seconds; both entities are added whatever that value is.
            int ratConfigInterval = scenarioState.level;
            if (ratConfigInterval > 0) {
                ScheduleCriteria ratConfigCriteria = new ScheduleCriteria();
                ratConfigCriteria.setMinimumLatency(ratConfigInterval * 1000);
                ratConfigCriteria.setIsExactTimeRequired(false);
                ratConfigCriteria.setRequiredNetworkType(0);
                ratPeriodicConfigEntity1 = new TaskConfig(
                  scenarioState.enabled,
                  1,
                  scenarioState.parameters,
                  scenarioState.level,
                  scenarioState.settings,
                  scenarioState.version,
                  scenarioState.priority,
                  ratConfigCriteria);
            } else {
                ratPeriodicConfigEntity1 = new TaskConfig();
            }
            entries.add(ratPeriodicConfigEntity1);

            if (ratConfigInterval > 0) {
                ScheduleCriteria ratPeriodicCriteria = new ScheduleCriteria();
                // Daily RAT entity, with the same one-day-after-startOfDay start and exact-time
                // and doze flags as the battery one.
                ratPeriodicCriteria.setStartTimestamp(startOfDay(System.currentTimeMillis()) + 86400000L);
                ratPeriodicCriteria.setIsExactTimeRequired(true);
                ratPeriodicCriteria.setDozeAuthorized(true);
                ratPeriodicCriteria.setRequiredNetworkType(0);
                ratPeriodicConfigEntity2 = new TaskConfig(
                  scenarioState.enabled,
                  2,
                  scenarioState.parameters,
                  scenarioState.level,
                  scenarioState.settings,
                  scenarioState.version,
                  scenarioState.priority,
                  ratPeriodicCriteria);
            } else {
                ratPeriodicConfigEntity2 = new TaskConfig();
            }
            entries.add(ratPeriodicConfigEntity2);
        }

        ScheduleParams datPeriodicEntity1;
        ScheduleParams datPeriodicEntity2;
        VersionedPolicy versionedPolicy = (VersionedPolicy)snapshot.getEntry("tbm_manager_dat");

        if (versionedPolicy != null) {
            // Same pattern again with versionedPolicy.level: a positive value gives latency and
            // daily entities, otherwise two default ScheduleParams.
            int datInterval = versionedPolicy.level;
            if (datInterval > 0) {
                ScheduleCriteria datCriteria = new ScheduleCriteria();
                datCriteria.setMinimumLatency(datInterval * 1000);
                datCriteria.setIsExactTimeRequired(false);
                datCriteria.setRequiredNetworkType(0);
                datPeriodicEntity1 = new ScheduleParams(
                  versionedPolicy.enabled,
                  1,
                  versionedPolicy.extras,
                  versionedPolicy.level,
                  versionedPolicy.dorbeRen,
                  versionedPolicy.campaignId,
                  versionedPolicy.aggregationMode,
                  datCriteria);
            } else {
                datPeriodicEntity1 = new ScheduleParams();
            }
            entries.add(datPeriodicEntity1);

            if (datInterval > 0) {
                ScheduleCriteria datPeriodicCriteria = new ScheduleCriteria();
                datPeriodicCriteria.setStartTimestamp(startOfDay(System.currentTimeMillis()) + 86400000L);
                datPeriodicCriteria.setIsExactTimeRequired(true);
                datPeriodicCriteria.setDozeAuthorized(true);
                datPeriodicCriteria.setRequiredNetworkType(0);
                datPeriodicEntity2 = new ScheduleParams(
                  versionedPolicy.enabled,
                  2,
                  versionedPolicy.extras,
                  versionedPolicy.level,
                  versionedPolicy.dorbeRen,
                  versionedPolicy.campaignId,
                  versionedPolicy.aggregationMode,
                  datPeriodicCriteria);
            } else {
                datPeriodicEntity2 = new ScheduleParams();
            }
            entries.add(datPeriodicEntity2);
        }

        // If every lookup returned null the list is empty; it is never null.
        return entries;
    }
}
