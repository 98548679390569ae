/*
 * Keeps the stored scheduled tasks in step with configuration changes. The constructor builds the
 * task factory, an alarm scheduler, an injector wired to both, a config holder and statistics,
 * then registers with the configuration manager as an observer. On each notification, update first
 * deletes stored Task rows: all of them in FULL mode, otherwise only those whose consumer_class
 * matches the mode. It then either rebuilds schedules from the changed value or stops the runner
 * and clears everything. refresh undoes the registration and stops the runner thread, while
 * addConfigurationTask replaces all stored tasks with a single configuration-update job.
 */
package app.kpi2;

import database.DatabaseHelper;
import android.content.Context;
import android.os.Handler;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import kernel.KernelMode;
import com.j256.ormlite.support.ConnectionSource;
import alerting.log.LogUtils;
import statistics.TaskStatistics;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public final class TaskManager implements Observer, Refreshable {

  private static final String LOG_TAG = "V3D-TASK-MANAGER";

  public final Context context;
  public final TaskDatabaseHelper database;

  public final TaskFactory taskQueue;
  public final AlarmScheduler alarmScheduler;
  public final TaskInjector taskDispatcher;
  public final ConfigHolder taskStore;
  public final TaskStatistics statistics;
  public final GuardEngine configSettings;
  public final ConfigurationManager2 configManager;
  public final KernelMode consumerType;
  public final Handler handler;
  /**
   * The only non-final field; the constructor never sets it, so every use copies it to a local and
   * null-checks it first.
   */
  public PersistedTaskRunner taskRunner;

  public TaskManager(
      TaskDatabaseHelper database,
      Context context,
      final ConfigurationManager2 configManager,
      ScenarioListener scenarioListener,
      KernelMode consumerType,
      Handler handler) {
    this.database = database;
    this.context = context;
    this.consumerType = consumerType;
    this.handler = handler;
    taskQueue = new TaskFactory();
    alarmScheduler = new AlarmScheduler(context, database, scenarioListener);
    taskDispatcher = new TaskInjector(database, taskQueue, alarmScheduler);
    taskStore = new ConfigHolder(database);
    statistics = new TaskStatistics();

    this.configManager = configManager;
    configSettings = configManager.loader;
    // From here on, update() is called on every configuration change until refresh removes the
    // registration.
    configManager.addObserver(this);
  }

  @Override
  public void refresh() {
    // Unregistering first means no further update calls arrive while the runner shuts down;
    // quitSafely lets messages already queued on the thread finish before its loop stops.
    configManager.deleteObserver(this);
    PersistedTaskRunner taskRunner = this.taskRunner;
    if (taskRunner != null) {
      taskRunner.thread.quitSafely();
    }
  }

  public void clearAllTasks() {
    LogUtils.logWarning(LOG_TAG, "clear all");
    // Persisted rows are wiped before the in-memory triggers are stopped; the triggers stay in the
    // scheduler map, only stopped.
    clearTables();

    TaskInjector taskInjector = this.taskDispatcher;
    Iterator iterator = taskInjector.scheduler.tasks.values().iterator();
    while (iterator.hasNext()) {
      ScheduleTrigger s = (ScheduleTrigger) iterator.next();
      s.stop();
    }
  }

  public void addConfigurationTask(Snapshot snapshot) {
    LogUtils.logInfo(LOG_TAG, "startSafeMode()");

    // Wiping both tables first leaves the configuration job as the only stored task, even if the
    // method returns early below.
    clearTables();

    ConfigurationUpdate configurationUpdate =
        (ConfigurationUpdate) snapshot.getEntry("update_configuration_manager");
    if (configurationUpdate != null) {
      Task jobInfo = TaskFactory.create(JobInfoFactory.buildJob(configurationUpdate), null);
      // A null job or a null schedule bundle ends the call silently, with the tables already
      // emptied.
      if (jobInfo == null) return;

      LogUtils.logVerbose(LOG_TAG, "add task");
      ScheduleCriteria criteria = jobInfo.getScheduleBundle();
      if (criteria == null) return;

      // run the configuration task without delay
      criteria.setMinimumLatency(0L);
      // FULL mode is passed as true for the second injectTask flag; every other mode passes false.
      boolean betaMode = consumerType == KernelMode.FULL;
      taskDispatcher.injectTask(jobInfo, betaMode, true);
    }
  }

  public void clearTables() {
    ConnectionSource database = this.database.getConnectionSource();
    try {
      // A SQLException is only logged, not rethrown, so callers carry on as if the tables were
      // cleared.
      TableUtils.clearTable(database, Task.class);
      TableUtils.clearTable(database, ScheduleCriteria.class);
    } catch (SQLException e) {
      LogUtils.logWarning("V3D-EQ-DB", "Database error " + e);
    }
  }

  @Override
  public void update(Observable observable, Object contentValues) {
    LogUtils.logWarning(LOG_TAG, "update received " + contentValues);

    // delete records from db
    try {
      DatabaseHelper helper = this.database;
      KernelMode consumerType = this.consumerType;
      // Nulling the mode turns off the filter below, so FULL deletes every Task row; another mode,
      // say X, deletes only rows whose consumer_class is "X".
      if (consumerType == KernelMode.FULL) {
        consumerType = null;
      }

      QueryBuilder queryBuilder = helper.getDao(Task.class).queryBuilder();

      if (consumerType != null) {
        Where where = queryBuilder.where();
        where.eq("consumer_class", consumerType.name());
      }

      Iterator iterator = queryBuilder.query().iterator();

      int deleted = 0;
      while (iterator.hasNext()) {
        Task task = (Task) iterator.next();
        // Rows are deleted one at a time and the per-row counts summed for the log line.
        int count = helper.getDao(Task.class).delete(task);
        deleted += count;
      }
      LogUtils.logInfo(LOG_TAG, "Did delete " + deleted + "tasks from DB");
    } catch (SQLException e) {
      // A database failure is only logged; the rebuild step below still runs.
      LogUtils.logWarning(LOG_TAG, e.getLocalizedMessage());
    }

    // update tasks
    if (contentValues instanceof SnapshotChange) {
      SnapshotChange indexedValue = (SnapshotChange) contentValues;
      // Index 4 means stop and clear everything; any other index rebuilds schedules from the
      // changed value.
      if (indexedValue.index != 4) {

        ArrayList tasks = ScheduleTaskFactory.createScheduleTasks(indexedValue.value);
        taskDispatcher.cleanAndRestore(tasks, false);
      } else {
        PersistedTaskRunner taskRunner = this.taskRunner;
        if (taskRunner != null) {
          taskRunner.stop();
        }
        clearAllTasks();
      }
    }
  }
}
