/*
 * Keeps one ScenarioManager runner per pair of scenario id and KpiMode, building it from the
 * RoamingProfiles config on first lookup: OCM runners come from getSimProfile, SSM runners from
 * profilesByIndex. The survey and KPI calls resolve a runner through findManager, mostly in OCM
 * mode, and then delegate to it: start via setCallback2 then start3, abort via stop2, or read its
 * scenario's first step. The managers map is the cache shared by all these calls. createManager
 * always overwrites the entry for its key, so startSurveyWithOptions replaces any runner cached
 * earlier. getDependencies builds a throwaway task for every step of every profile only to gather
 * the permissions each one needs.
 */
package scenario;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import app.kpi2.SurveyResult;
import app.error.TestErrorException;
import app.scenario.DefaultScenario;
import app.scenario.PauseStepCheck;
import step.Step2;
import app.test.KpiMode;
import alerting.log.LogUtils;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.Script;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import event.model.EventType2;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.BaseManager;
import app.kpi2.ConfigSnapshot;
import app.kpi2.KpiProviderHost;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ManagerPreferences;
import app.kpi2.RoamingProfiles;
import app.kpi2.ScenarioCallbackWrapper;
import app.kpi2.ScenarioConfig;
import app.kpi2.ScenarioListener;
import app.kpi2.SharedPrefsStateStore;
import app.kpi2.SurveyKpiService;
import app.kpi2.WrappedObjectHolder;
import survey.service.SurveyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Creates, caches and starts the scenario runners of each scenario id and service mode.
 */
public final class ScenarioManager2 extends BaseManager implements SurveyKpiService {
  /**
   * Passed unchanged to every runner and to every step task built in collectTasks.
   */
  public final List callbacks;

  public final AnonymousFilter2 filter;

  /**
   * Runner cache keyed by Pair(id, mode); a Pair matches only when both the id and the mode are
   * equal.
   */
  public final HashMap managers = new HashMap(8);

  public final ManagerPreferences prefs;

  public final ScenarioListener listener;

  public final Looper looper;

  public final ManagerRegistry2 registry;

  public final KpiProviderHost host;

  public ScenarioManager2(Context context, RoamingProfiles configProvider, ManagerPreferences persistence, ScenarioListener scenarioListener, AnonymousFilter2 privacyFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List scenarioCallbacks, Looper looper) {
    // The config provider becomes this.config, which every lookup below casts back to
    // RoamingProfiles.
    super(context, configProvider);
    prefs = persistence;
    listener = scenarioListener;
    filter = privacyFilter;
    registry = managerRegistry;
    this.host = kpiProviderHost;
    callbacks = scenarioCallbacks;
    this.looper = looper;
  }

  @Override
  public final void saveSurvey(int phase, EQSurvey survey) {
    // A null survey is rejected before the cast; a survey that is not an EQSurveyImpl fails the
    // cast with ClassCastException.
    if (survey == null) {
      throw new IllegalArgumentException("Survey must not be different from the one in this instance.");
    }
    this.findManager(phase, KpiMode.OCM).sendSurvey((EQSurveyImpl) survey, true);
  }

  @Override
  public final boolean startSurvey(int phase, KpiMode mode) {
    LogUtils.logDebug("V3D-EQ-SCENARIO", "Scenario stopped (" + phase + " , " + mode + ")");
    ScenarioManager manager = this.findManager(phase, mode);
    // Only a runner in state 2 is stopped and reports true; any other state returns false and
    // leaves it untouched, though findManager may have just created and cached a runner.
    if (manager.state == 2) {
      manager.stop2("Abort by user");
      return true;
    }
    return false;
  }

  @Override
  public final ArrayList getSurveys() {
    ArrayList arrayList = new ArrayList();

    RoamingProfiles roamingProfiles = (RoamingProfiles) this.config;
    // With roaming off the result is empty; otherwise each slot id of configsBySlot is tried, and
    // ids whose profile is disabled (getSurveyInfo returns null) are skipped.
    if (roamingProfiles.roamingEnabled) {
      for (Integer id : (Set<Integer>) roamingProfiles.configsBySlot.keySet()) {
        Script script = this.getSurveyInfo(id);
        if (script != null) {
          arrayList.add(script);
        }
      }
    }

    return arrayList;
  }

  @Override
  public final boolean isKpiActive(int phase) {
    ScenarioManager manager = this.findManager(phase, KpiMode.OCM);

    List actions = manager.scenario.actions;
    // Only the first step's GPS configuration is consulted; a scenario with no steps counts as
    // inactive.
    return !actions.isEmpty() && ((Step2) actions.get(0)).gpsConfiguration.isActive();
  }

  @Override
  public final int getSurveyStatus(int phase) {
    ScenarioManager manager = this.findManager(phase, KpiMode.OCM);

    List actions = manager.scenario.actions;
    // An empty step list gives -1 instead of a status.
    return actions.isEmpty() ? -1 : ((Step2) actions.get(0)).gpsConfiguration.status;
  }

  @Override
  public final EQSurveyImpl getSurvey(int phase) {
    ScenarioManager manager = this.findManager(phase, KpiMode.OCM);

    // The survey is fetched lazily, only once and only when the scenario has a filter; after that
    // the cached value is returned, and with no filter it stays null.
    if (manager.survey == null && manager.scenario.filter != null) {
      manager.survey = manager.getSurveyInfo();
    }
    return manager.survey;
  }

  @Override
  public final Script getSurveyInfo(int phase) {
    ScenarioConfig profile = ((RoamingProfiles) this.config).getSimProfile(phase);

    // A disabled profile yields null with a warning, which getSurveys relies on to skip it.
    if (profile.enabledFlag) {
      ArrayList actions = profile.actions;
      ArrayList steps = new ArrayList(actions.size());
      // The steps are copied into a new list, so later changes to the Script's list do not touch
      // the profile's list; the steps themselves are shared.
      steps.addAll(actions);
      int priority = profile.priority;
      int level = profile.level;
      int version = profile.version;
      String label = profile.label;
      Script script = new Script();
      script.scriptId = phase;
      // The fields cross over: priority goes to revision, level to version, and the profile's
      // version to sequence.
      script.revision = priority;
      script.version = level;
      script.sequence = version;
      script.stepList = steps;
      script.label = label;
      return script;
    } else {
      LogUtils.logWarning("V3D-EQ-SCENARIO", "Failed to get ScenarioConfig");
      return null;
    }
  }

  /**
   * count is used as a SurveyResult ordinal. Null, negative or past-the-end values give UNKNOWN,
   * e.g. count == values().length.
   */
  @Override
  public final SurveyResult getSurveyResult(int phase) {
    ScenarioConfig profile = ((RoamingProfiles) this.config).getSimProfile(phase);
    ConfigSnapshot snapshot = profile.filter;
    if (snapshot != null && (snapshot.count >= 0) && (snapshot.count < SurveyResult.values().length)) {
      return SurveyResult.values()[snapshot.count];
    }
    return SurveyResult.UNKNOWN;
  }

  @Override
  public final String getName() {
    return "ScenarioManager";
  }

  @Override
  public final void registerKpi(int phase, EQKpiInterface kpi) {
    ScenarioManager manager = findManager(phase, KpiMode.OCM);
    // KPIs always go to the OCM runner for this id.
    manager.stepRunner.onKpiPublished(kpi);
  }

  @Override
  public final Collection getDependencies() {
    RoamingProfiles roamingProfiles = (RoamingProfiles) this.config;
    ArrayList sources = new ArrayList();
    Collection profiles = roamingProfiles.profilesByIndex.values();
    // SSM profiles and OCM slot profiles are scanned in that order; repeated permission strings
    // are kept, not merged.
    sources.addAll(collectTasks(KpiMode.SSM, new ArrayList(profiles)));
    Collection volatileScenarios = roamingProfiles.configsBySlot.values();
    sources.addAll(collectTasks(KpiMode.OCM, new ArrayList(volatileScenarios)));
    return sources;
  }

  @Override
  public final void doStart() {
  }

  @Override
  public final void requestSurvey(int phase, KpiMode mode, ScenarioCallbackWrapper callback) {
    ScenarioManager manager = findManager(phase, mode);
    // The callback is set before start3 so that it is already in place while the start runs.
    manager.setCallback2(callback);
    try {
      manager.start3();
    } catch (TestErrorException e) {
      // A start failure is only logged, so the caller gets no signal that the scenario did not
      // run.
      LogUtils.logWarning("V3D-EQ-SCENARIO", "Cannot start the scenario (" + e + ")");
    }
  }

  @Override
  public final void doConfigure(EventType2 event) {
  }

  @SuppressWarnings("unchecked")
  public final ArrayList collectTasks(KpiMode mode, ArrayList scenarios) {
    ArrayList tasks = new ArrayList();
    int count = 0;

    for (int size = scenarios.size(); count < size; ++count) {
      ArrayList actions = ((ScenarioConfig) scenarios.get(count)).actions;
      int actionCount = actions.size();

      for (int actionIndex = 0; actionIndex < actionCount; ++actionIndex) {
        Step2 step = (Step2) actions.get(actionIndex);

        // Each step gets a fresh task with a new KpiTerminationHelper(false), used only to ask
        // which permissions it needs in this mode; a null answer adds nothing.
        String[] dependencies = step.createTask(appContext, new KpiTerminationHelper(false), listener, filter, registry, host, callbacks, looper).requiredPermissions(mode);
        if (dependencies != null) {
          tasks.addAll(Arrays.asList(dependencies));
        }
      }
    }

    return tasks;
  }

  /**
   * Callers that pass an int are autoboxed here; the Pair key must match the one createManager
   * stores.
   */
  public final ScenarioManager findManager(Integer role, KpiMode mode) {
    Pair key = new Pair(role, mode);
    ScenarioManager manager = (ScenarioManager) this.managers.get(key);
    if (manager != null) {
      return manager;
    }
    // On a cache miss the runner is built without options and cached by createManager.
    return this.createManager(role, mode, null);
  }

  @Override
  public final void startSurveyWithOptions(int phase, KpiMode mode, Bundle options) {
    // Builds and caches a new runner even if one exists for this key, dropping the old one; the
    // runner is not started here.
    this.createManager(phase, mode, options);
  }

  public final ScenarioManager createManager(int i, KpiMode mode, Bundle bundle) {
    RoamingProfiles roamingProfiles = (RoamingProfiles) this.config;

    // OCM runners wrap the preferences in a WrappedObjectHolder, while SSM runners use
    // SharedPrefsStateStore; both share the same prefs.
    ScenarioStore stateStore = mode == KpiMode.OCM ? new WrappedObjectHolder(this.prefs) : new SharedPrefsStateStore(this.prefs);

    ScenarioManager stepRunner;
    switch (mode) {
      case OCM: {
        ScenarioConfig prof = roamingProfiles.getSimProfile(i);
        RoamingMode roamingMode = roamingProfiles.roamingMode;
        // Options apply only when a bundle is given and the profile is enabled; otherwise the
        // profile is used as is.
        if (bundle != null && prof.enabledFlag) {
          boolean syncAction = bundle.getBoolean("com.v3d.vallelix.sync", false);
          // Without the keys, sync defaults to false, iteration to the profile's priority, and
          // interval to -1, which means no pause.
          int iteration = bundle.getInt("com.v3d.vallelix.iteration", prof.priority);
          int interval = bundle.getInt("com.v3d.vallelix.interval", -1);
          ArrayList actions = prof.actions;
          // With an interval, the last step is replaced by a pause of that length
          if (interval > 0 && actions.size() > 1) {
            ArrayList localActions = new ArrayList(actions.size());
            // The cursor counts down from the step count, so only the last step hits 1: with steps
            // A, B, C the cursor reads 3 and 2 for A and B, which are kept, and 1 for C, which
            // becomes a PauseStepCheck. The size check keeps a one-step scenario from turning into
            // just a pause.
            int cursor = actions.size();

            Iterator actionIterator = actions.iterator();

            while (actionIterator.hasNext()) {
              Step2 action = (Step2) actionIterator.next();
              if (cursor > 1) {
                localActions.add(action);
              } else {
                localActions.add(new PauseStepCheck(interval, roamingMode));
              }
              --cursor;
            }
            actions = localActions;
          }
          // The list is copied because, without an interval, actions is still the profile's own
          // list, and the removals below must not change it.
          ArrayList list = new ArrayList(actions);

          // In sync mode every DefaultScenario step is removed.
          if (syncAction) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
              if (iterator.next() instanceof DefaultScenario) {
                iterator.remove();
              }
            }
          }

          // A new config carries the options' iteration, sync flag and edited steps, while the
          // other fields come from prof; the stored profile is not modified.
          prof = new ScenarioConfig(prof.id, prof.enabledFlag, iteration, prof.active, prof.level, syncAction, prof.filter, list, prof.hooks, prof.state, prof.items, prof.label, prof.version);
        }

        SurveyService svc = this.registry.getSurveyManager();
        stepRunner = new ScenarioManager(this.appContext, prof, mode, stateStore, this.listener, this.filter, this.registry, this.host, svc, this.callbacks, this.looper);
        break;
      }
      case SSM: {
        ScenarioConfig scenarioConfig = (ScenarioConfig) roamingProfiles.profilesByIndex.get(i);
        if (scenarioConfig == null) {
          // An unknown SSM index gets an empty default config instead of null.
          scenarioConfig = new ScenarioConfig();
        }

        SurveyService svc = this.registry.getSurveyManager();
        stepRunner = new ScenarioManager(this.appContext, scenarioConfig, mode, stateStore, this.listener, this.filter, this.registry, this.host, svc, this.callbacks, this.looper);
        break;
      }
      default:
        // Any mode other than OCM or SSM throws, and nothing is cached.
        throw new UnsupportedOperationException("Can't get scenario list for unknown service mode (" + mode + ")");
    }

    Pair key = new Pair(i, mode);
    // put replaces any runner already cached under this key.
    this.managers.put(key, stepRunner);
    return stepRunner;
  }

  @Override
  public final boolean stopSurvey(int phase, KpiMode mode) {
    // Only reports whether the runner is in state 2; it does not stop it, and findManager may
    // create a runner.
    return this.findManager(Integer.valueOf(phase), mode).state == 2;
  }
}
